/*
 * Holds the operations and connectors that ChainValidator appends, plus a running boolean result
 * that updateResult folds each check into. evaluate only returns the stored result. copy builds a
 * new instance through the injected context and carries over the operations, the return text and
 * the result.
 */
package dradelia.helper.chainvalidator;

import dradelia.helper.chainvalidator.messages.Messages;
import dradelia.helper.chainvalidator.operation.BaseOperation;

import java.util.ArrayList;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.nls.Translation;

public class Statement {
    @Inject
    @Translation
    private Messages messages;

    @Inject
    IEclipseContext context;

    private final ArrayList<BaseOperation> operations = new ArrayList<>();

    private String returnValue = "";

    /**
     * Starts as true, so an And with the first check leaves that check's result: true && x = x.
     */
    private boolean result = true;

    public ArrayList<BaseOperation> getOperations() {
        return operations;
    }

    /**
     * Appends to the current list instead of replacing it.
     */
    public void setOperations(ArrayList<BaseOperation> ops) {
        for (BaseOperation op : ops)
            this.operations.add(op);
    }

    public void add(BaseOperation op) {
        this.operations.add(op);
    }

    public String getReturnValue() {

        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public boolean evaluate() {

        return result;
    }

    public void setResult(boolean lastResult) {
        this.result = lastResult;
    }

    /**
     * The clone gets its own list holding the same operation objects, so changing one operation
     * also changes what the original holds.
     */
    public Statement copy() {
        Statement clone = ContextInjectionFactory.make(Statement.class, context);

        clone.setOperations(this.operations);
        clone.setReturnValue(this.returnValue);
        clone.setResult(this.result);

        return clone;
    }

    /**
     * An operator matching neither the And key nor the Or key leaves the result as it was.
     */
    public void updateResult(String operator, boolean lastResult) {
        if (operator.equals(messages.And)) {
            result = result && lastResult;
        } else if (operator.equals(messages.Or)) {
            result = result || lastResult;
        }
    }
}
