/*
 * Checks that the first number is at least the second and gives the base operation the matching
 * label, operator and templates.
 */
package dradelia.helper.chainvalidator.operation.binary;

public class GreaterOrEqualThan extends BaseBinaryOperation {
	private final Double a;
	private final Double b;

	public GreaterOrEqualThan(String entity, Double a, Double b) {
		super(entity, a, b);
		this.a = a;
		this.b = b;
	}

	@Override
	public boolean evaluate() {
		// Both operands are unboxed, so a null one throws NullPointerException, and NaN on either
		// side gives false.
		return a >= b;
	}

	@Override
	protected String getOperationHumanName() {
		return messages.GreaterOrEqualThan_label;
	}

	@Override
	protected String getOperator() {
		return messages.GreaterOrEqualThan_Operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.GreaterOrEqualThan_passedTemplate;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.GreaterOrEqualThan_failedTemplate;
	}
}
