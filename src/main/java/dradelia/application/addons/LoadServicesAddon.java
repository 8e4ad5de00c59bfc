/*
 * Builds the application's model services and PerspectiveManager once the addon has been injected,
 * and publishes each one under its interface in the application context. Every instance is created
 * by the e4 injection factory from the addon's context, so its @Inject fields are filled when it
 * is made. For that reason, any instance that depends on another must be registered after it.
 */
package dradelia.application.addons;

import dradelia.application.PerspectiveManager;
import dradelia.application.model.IApplicationService;
import dradelia.application.model.service.ApplicationServiceProvider;
import dradelia.model.ahp.referencepoint.service.IReferencePointService;
import dradelia.model.ahp.referencepoint.service.ReferencePointServiceProvider;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.ahppreferences.service.ProblemPreferencesServiceProvider;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.ahpsort.profileassignment.service.ProfileAssignmentServiceProvider;
import dradelia.model.domain.service.DomainServiceProvider;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.method.service.IMethodService;
import dradelia.model.method.service.MethodServiceProvider;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementServiceProvider;
import dradelia.model.valuation.service.IValuationService;
import dradelia.model.valuation.service.ValuationServiceProvider;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.ui.model.application.MApplication;

public class LoadServicesAddon {

	@Inject
	IEclipseContext context;

	/**
	 * Runs once after the context field has been injected, since init needs that field to reach
	 * MApplication.
	 */
	@PostConstruct
	private void init() {

		MApplication application = context.get(MApplication.class);
		IEclipseContext applicationContext = application.getContext();

		IApplicationService appService = ContextInjectionFactory.make(ApplicationServiceProvider.class, context);
		// Registering in the application context, not the addon's own, lets parts and tool
		// controls such as RankingToolControl inject the service.
		applicationContext.set(IApplicationService.class, appService);

		// These six are set before ValuationServiceProvider and PerspectiveManager, because
		// PerspectiveManager injects IDomainService and IProblemElementService from this group.
		applicationContext.set(IDomainService.class, ContextInjectionFactory.make(DomainServiceProvider.class, context));
		applicationContext.set(IMethodService.class, ContextInjectionFactory.make(MethodServiceProvider.class, context));
		applicationContext.set(IProblemElementService.class, ContextInjectionFactory.make(ProblemElementServiceProvider.class, context));
		applicationContext.set(IProblemPreferencesService.class, ContextInjectionFactory.make(ProblemPreferencesServiceProvider.class, context));
		applicationContext.set(IProfileAssignmentService.class, ContextInjectionFactory.make(ProfileAssignmentServiceProvider.class, context));
		applicationContext.set(IReferencePointService.class, ContextInjectionFactory.make(ReferencePointServiceProvider.class, context));


		// Made last: they inject the services above
		applicationContext.set(IValuationService.class, ContextInjectionFactory.make(ValuationServiceProvider.class, context));
		// PerspectiveManager also injects IValuationService, so this line must come after the one
		// above. Because it is registered under its own class, other code can inject it to check
		// whether a perspective switch is allowed.
		applicationContext.set(PerspectiveManager.class, ContextInjectionFactory.make(PerspectiveManager.class, context));
	}

}
