package dradelia.helper.chainvalidator.operation.method;

import dradelia.helper.chainvalidator.operation.BaseOperation;

/**
 * Base of the operations that run a method and check what it returns. BaseOperation.getVariables
 * shows all of its arguments under one name when it is given only one.
 */
public abstract class BaseMethodOperation extends BaseOperation {

	protected BaseMethodOperation(String entity, Object... args) {
		super(entity, args);
	}
}
