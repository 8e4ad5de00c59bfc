/*
 * Routes perspective switch requests, from its command or from events on TOPIC_PERSPECTIVE/CHANGE,
 * through the injected PerspectiveManager, which may replace the requested id or refuse it with an
 * empty string. The resulting id is looked up in the application model, and the first matching
 * perspective becomes active. After a command, the id is also posted on TOPIC_WINDOW_TRIMBAR,
 * whether or not the switch happened.
 */
package dradelia.application.handlers;

import dradelia.application.PerspectiveManager;
import dradelia.helper.debug.DH;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;

public class PerspectiveSwitcher {

	@Inject
	MApplication app;

	@Inject
	EPartService partService;

	@Inject
	EModelService modelService;

	@Inject
	MApplication application;

	@Inject
	IProblemElementService problemService;

	@Inject
	IDomainService domainService;

	@Inject
	IValuationService valuationService;

	@Inject
	IEclipseContext context;

	@Inject
	IEventBroker broker;

	@Inject
	PerspectiveManager perspectiveManager;

	@Execute
	public void execute(@Named("perspective_parameter") String perspectiveId) {
		perspectiveId = patch(perspectiveId);

		changePerspective(perspectiveId);
		// post is asynchronous and carries the id given to execute, not the one the manager may
		// have substituted.
		broker.post("TOPIC_WINDOW_TRIMBAR", perspectiveId);
	}

	private String patch(String perspectiveId) {
		return perspectiveId;
	}

	public void changePerspective(String perspectiveId) {
		DH.out("router", perspectiveId);
		// The manager answers the id to switch to, or "" when the switch is refused
		perspectiveId = perspectiveManager.process(perspectiveId);
		if (perspectiveId.isEmpty()) {
			return;
		}
		// A null tag list means matching by element id only; an id with no perspective leaves the
		// current one in place.
		List<MPerspective> perspectives = modelService.findElements(app, perspectiveId, MPerspective.class, null);

		if (!perspectives.isEmpty()) {
			try {
				partService.switchPerspective(perspectives.get(0));
			} catch (Exception e) {
				// Ignored: the current perspective stays
			}
		}

	}

	@Inject
	@Optional
	private void subscribe(@UIEventTopic("TOPIC_PERSPECTIVE/CHANGE") String perspectiveId) {
		// A null payload switches nothing.
		if (perspectiveId != null) {
			changePerspective(perspectiveId);
		}
	}

}
