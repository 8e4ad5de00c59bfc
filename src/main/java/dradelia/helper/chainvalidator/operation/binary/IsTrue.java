/*
 * Checks that a single Boolean operand is true; the base operation is built with that operand
 * only, and the two operand getters answer for the fixed second operand.
 */
package dradelia.helper.chainvalidator.operation.binary;

/**
 * Compares its one operand with true; the second operand of the templates is the text of true.
 */
public class IsTrue extends BaseBinaryOperation {
	private final Boolean a;

	public IsTrue(String entity, Boolean a) {
		super(entity, a);
		this.a = a;
	}

	@Override
	public boolean evaluate() {
		// Null and false both fail, and null throws no exception.
		return Boolean.TRUE.equals(a);
	}

	@Override
	protected String getOperandName(int index) {
		// Index 0 goes to the base class, and any other index gets the IsTrue_value text.
		return (index == 0) ? super.getOperandName(index) : messages.IsTrue_value;
	}

	@Override
	protected String getOperandValue(int index) {
		return (index == 0) ? super.getOperandValue(index) : messages.IsTrue_value;
	}

	@Override
	protected String getOperationHumanName() {
		return messages.IsTrue_label;
	}

	@Override
	protected String getOperator() {
		return messages.IsTrue_operator;
	}

	@Override
	protected String getPassedValidationTemplate() {
		return messages.IsTrue_passed;
	}

	@Override
	protected String getFailedValidationTemplate() {
		return messages.IsTrue_failed;
	}
}
