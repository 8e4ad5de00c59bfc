/*
 * Checks that the first number is at most the second and gives the base operation its label,
 * operator and templates.
 */
package dradelia.helper.chainvalidator.operation.binary;

public class LowerOrEqualThan extends BaseBinaryOperation {
	private final Double a;
	private final Double b;

	public LowerOrEqualThan(String entity, Double a, Double b) {
		super(entity, a, b);
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean evaluate() {
		// The comparison unboxes both operands, so a null one throws NullPointerException; 3.0 <=
		// 3.0 passes.
		return a <= b;
	}

	@Override
	protected String getOperationHumanName() {
		return messages.LowerOrEqualThan_label;
	}

	@Override
	protected String getOperator() {
		return messages.LowerOrEqualThan_operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.LowerOrEqualThan_passed;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.LowerOrEqualThan_failed;
	}
}
