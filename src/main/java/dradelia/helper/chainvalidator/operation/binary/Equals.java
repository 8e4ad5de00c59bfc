/*
 * Checks two values for equality with Objects.equals and gives the base operation the Equals
 * label, operator and templates.
 */
package dradelia.helper.chainvalidator.operation.binary;

import java.util.Objects;

public class Equals extends BaseBinaryOperation {
	private final Object a;
	private final Object b;

	public Equals(String entity, Object a, Object b) {
		super(entity, a, b);
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean evaluate() {
		// Two nulls are equal, but a Double 1.0 and an Integer 1 are not, because Double.equals
		// needs the same type.
		return Objects.equals(a, b);
	}

	@Override
	protected String getOperationHumanName() {
		return messages.Equals_label;
	}

	@Override
	protected String getOperator() {
		return messages.Equals_operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.Equals_passed;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.Equals_failed;
	}
}
