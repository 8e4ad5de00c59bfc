package dradelia.application.debug.handler;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.services.events.IEventBroker;

/**
 * Turns the problem type to the other one and tells the framework listeners (the Rating menu).
 */
public class ChangeProblemTypeHandler {

	public static final String TOPIC = "TOPIC_FRAMEWORK/PROBLEM_TYPE";

	@Inject
	IApplicationService appService;

	@Inject
	IEventBroker broker;

	@Execute
	public void execute() {
		ProblemType problemType = appService.getProblemType() == ProblemType.Ranking ? ProblemType.Sorting
				: ProblemType.Ranking;
		appService.setProblemType(problemType);

		// A Map reaches the subscribers whole as the event's data
		Map<String, String> data = new HashMap<>();
		data.put("problemType", problemType.toString());
		broker.post(TOPIC, data);
	}
}
