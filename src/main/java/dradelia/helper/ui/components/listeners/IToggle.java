/*
 * Supplies base and alternate texts and images, with callbacks for clicks on each and always.
 */
package dradelia.helper.ui.components.listeners;

import org.eclipse.swt.graphics.Image;

public interface IToggle {

    String getBaseText();
    String getAltText();
    Image getBaseImage();
    Image getAltImage();

    void onAltTextClick();
    void onBaseTextClick();
    void always();
}
