/*
 * Operation kinds that WCollector reports: adding one value or clearing all values.
 */
package dradelia.helper.ui.components.listeners;

public enum WEvent {
    ADD, CLEAR
}
