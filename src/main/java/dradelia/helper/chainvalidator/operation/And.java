/*
 * Connector placed between checks. It yields only a label and pseudo-code taken from messages,
 * with empty templates, message and description.
 */
package dradelia.helper.chainvalidator.operation;

import dradelia.helper.chainvalidator.messages.Messages;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;

public class And extends BaseOperation {

    @Inject
    @Translation
    private Messages messages;

    @Override
    public String getOperationHumanName() {
        return messages.and_label; 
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
        return messages.and_pseudo;
    }

    @Override
    public boolean evaluate() {
        return true;
    }

	@Override
	public String getDescription() {
		return "";
	}
}
