/*
 * WCollector notifies this after it stores a value or clears all values.
 */
package dradelia.helper.ui.components.listeners;

public interface WItemChanged {
    void onWidgetChange();
}
