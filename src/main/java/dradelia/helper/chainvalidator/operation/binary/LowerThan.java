/*
 * Checks that the first number is strictly below the second, with its own label, operator and
 * templates for the base operation.
 */
package dradelia.helper.chainvalidator.operation.binary;

public class LowerThan extends BaseBinaryOperation {
	private final Double a;
	private final Double b;

	public LowerThan(String entity, Double a, Double b) {
		super(entity, a, b);
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean evaluate() {
		// A null operand throws NullPointerException on unboxing, and NaN never passes.
		return a < b;
	}

	@Override
	protected String getOperationHumanName() {
		return messages.LowerThan_label;
	}

	@Override
	protected String getOperator() {
		return messages.LowerThan_operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.LowerThan_passed;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.LowerThan_failed;
	}
}
