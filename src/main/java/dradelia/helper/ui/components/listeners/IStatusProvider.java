/*
 * Maps a value to the TableComboStatus status to show for it.
 */
package dradelia.helper.ui.components.listeners;

import dradelia.helper.ui.components.TableComboStatus;

public interface IStatusProvider {
    TableComboStatus.Status getStatusFor(String value);
}
