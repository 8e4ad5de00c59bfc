package dradelia.helper.chainvalidator.operation.binary;

import dradelia.helper.chainvalidator.messages.Messages;
import dradelia.helper.chainvalidator.operation.BaseOperation;

import java.text.MessageFormat;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;

/**
 * What the comparisons share. Their templates are filled with {0} entity, {1} first variable name,
 * {2} its value, {3} operator, {4} second variable name, {5} its value.
 */
public abstract class BaseBinaryOperation extends BaseOperation {

	@Inject
	@Translation
	protected Messages messages;

	private final Object[] operands;

	protected BaseBinaryOperation(String entity, Object... operands) {
		super(entity, operands);
		this.operands = operands;
	}

	protected abstract String getOperator();

	/**
	 * The name given by named() for the operand at index.
	 */
	protected String getOperandName(int index) {
		return getVariableName(index);
	}

	/**
	 * The value getVariables() gives for that name, or the operand's own text when it has no name.
	 */
	protected String getOperandValue(int index) {
		String value = getVariables().get(getOperandName(index));
		return (value != null) ? value : getVariableValue(operands[index]);
	}

	private String fill(String template) {
		return MessageFormat.format(template, getEntity(), getOperandName(0), getOperandValue(0), getOperator(),
				getOperandName(1), getOperandValue(1));
	}

	@Override
	public String getValidationMessage() {
		return fill(evaluate() ? getPassedValidationTemplate() : getFailedValidationTemplate());
	}

	@Override
	public String getPseudoCode() {
		return fill(getPseudoCodeTemplate());
	}

	@Override
	protected String getPseudoCodeTemplate() {
		return messages.BaseBinaryOperation_pseudo;
	}

	@Override
	public String getDescription() {
		return getOperationHumanName();
	}
}
