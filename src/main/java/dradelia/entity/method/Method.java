/*
 * A resolution method with an id, a display name and the problem type it handles. canBeExecuted
 * makes a ChainValidator in the injected context and checks that the application's current problem
 * type equals this method's type.
 */
package dradelia.entity.method;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.helper.chainvalidator.ChainValidator;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * A resolution method registered on the extension point dradelia.application.method.
 */
public class Method {

	/**
	 * Filled only by injection: an instance made with plain new keeps context and appService null,
	 * and canBeExecuted then fails with NullPointerException.
	 */
	@Inject
	IEclipseContext context;

	@Inject
	IApplicationService appService;

	private final String id;
	private final String name;
	private final ProblemType problemType;

	public Method(String id, String name, ProblemType problemType) {
		this.id = id;
		this.name = name;
		this.problemType = problemType;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * A method runs only on problems of its own type.
	 */
	public boolean canBeExecuted() {
		ChainValidator validator = ContextInjectionFactory.make(ChainValidator.class, context);
		// The name is passed to the validator with both types.
		return validator.equals(name, appService.getProblemType(), problemType).validate();
	}
}
