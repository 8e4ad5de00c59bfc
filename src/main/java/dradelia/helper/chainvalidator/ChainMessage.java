/*
 * Holds one line of validation output: the text plus a type marking it as success, error or
 * operator. The boolean constructor maps true to the success type and false to the error type.
 * isSuccessful and isWrong compare the stored type with those two constants, so an operator entry
 * answers false to both.
 */
package dradelia.helper.chainvalidator;

import dradelia.helper.chainvalidator.messages.Messages;

import javax.inject.Inject;

import org.eclipse.e4.core.services.nls.Translation;

public class ChainMessage {
    @Inject
    @Translation
    private Messages messages;

    private String type = "";

    /**
     * Copied from the static Messages fields once, when this class is first loaded, so later
     * changes to those fields do not reach these constants.
     */
    private static final String type_success = Messages.Success;
    private static final String type_error = Messages.Error;

    public static final String type_operator = Messages.Operator;

    private String message = "";

    public ChainMessage(String msg, String type) {
        this.message = msg;
        this.type = type;
    }

    public ChainMessage(String msg, boolean status) {
        this.message = msg;
        this.type = status ? type_success : type_error;
    }

    public boolean isSuccessful() {
        return this.type.equals(type_success);
    }

    public boolean isWrong() {
        return this.type.equals(type_error);
    }

    @Override
    public String toString() {
        return message;
    }

    public String getMessage() {
        return toString();
    }
}
