/*
 * WCollector calls this after a permitted add, passing the final value and all values.
 */
package dradelia.helper.ui.components.listeners;

public interface WItemAfterOperation {
    void afterOperation(WEvent operationType, String value, String[] data);
}
