/*
 * Lets WCollector rewrite a value before adding it; an empty result stores nothing.
 */
package dradelia.helper.ui.components.listeners;

public interface WItemOperation {
    String getModifiedValue(WEvent operationType, String before, String after);
}
