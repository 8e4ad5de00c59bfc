/*
 * Connector placed between checks, matching And but with the or_label and or_pseudo texts.
 */
package dradelia.helper.chainvalidator.operation;

import dradelia.helper.chainvalidator.messages.Messages;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;

public class Or extends BaseOperation {

    @Inject
    @Translation
    private Messages messages;

    @Override
    public String getOperationHumanName() {
        return messages.or_label; 
    }

    @Override
    public String getFailedValidationTemplate() {
        return "";
    }

    @Override
    public String getPassedValidationTemplate() {
        return "";
    }

    @Override
    public String getValidationMessage() {
        return "";
    }

    @Override
    public String getPseudoCode() {
        return getPseudoCodeTemplate();
    }

    @Override
    protected String getPseudoCodeTemplate() {
        return messages.or_pseudo;
    }

    /**
     * The constant true has no effect on the chain result, because ChainValidator adds connectors
     * with statement.add and never passes them to updateResult.
     */
    @Override
    public boolean evaluate() {
        return true;
    }

	/**
	 * Unlike And, which returns an empty string, this returns null, so callers reading
	 * descriptions from both connectors must handle null.
	 */
	@Override
	public String getDescription() {
		return null;
	}
}
