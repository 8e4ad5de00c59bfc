package dradelia.application.addons;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.service.ApplicationServiceProvider;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;

public class LoadServicesAddon {

	@Inject
	IEclipseContext context;

	@PostConstruct
	private void init() {

		MApplication application = context.get(MApplication.class);
		IEclipseContext applicationContext = application.getContext();

		IApplicationService appService = ContextInjectionFactory.make(ApplicationServiceProvider.class, context);
		// Registering in the application context, not the addon's own, lets parts and tool
		// controls such as RankingToolControl inject the service.
		applicationContext.set(IApplicationService.class, appService);


	}

}
