/*
 * Lets a listener veto an add or a clear before WCollector changes anything.
 */
package dradelia.helper.ui.components.listeners;

public interface WItemBeforeOperation {
    boolean shouldBeExecuted(WEvent operationType, String before, String after);
}
