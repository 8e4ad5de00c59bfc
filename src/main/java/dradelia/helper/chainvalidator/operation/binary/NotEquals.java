/*
 * Passes when two values differ under Objects.equals, with its own label, operator and templates
 * for the base operation.
 */
package dradelia.helper.chainvalidator.operation.binary;

import java.util.Objects;

public class NotEquals extends BaseBinaryOperation {
	private final Object a;
	private final Object b;

	public NotEquals(String entity, Object a, Object b) {
		super(entity, a, b);
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean evaluate() {
		// Null against null fails, null against a non-null value passes, and Double 2.0 against
		// Integer 2 passes.
		return !Objects.equals(a, b);
	}

	@Override
	protected String getOperationHumanName() {
		return messages.Not_Equals_label;
	}

	@Override
	protected String getOperator() {
		return messages.Not_Equals_operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.Not_Equals_passed;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.Not_Equals_failed;
	}
}
