/*
 * Checks that the first number is strictly greater than the second; the other methods only name
 * its label, operator and templates.
 */
package dradelia.helper.chainvalidator.operation.binary;

public class GreaterThan extends BaseBinaryOperation {
	private final Double a;
	private final Double b;

	public GreaterThan(String entity, Double a, Double b) {
		super(entity, a, b);
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean evaluate() {
		// Unboxing makes a null operand throw NullPointerException, and 2.0 > 2.0 is false.
		return a > b;
	}

	@Override
	protected String getOperationHumanName() {
		return messages.GreaterThan_label;
	}

	@Override
	protected String getOperator() {
		return messages.GreaterThan_operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.GreaterThan_passed;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.GreaterThan_failed;
	}
}
