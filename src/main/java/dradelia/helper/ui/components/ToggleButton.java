/*
 * Turns one push button into a two-state toggle that swaps between the base and alt text and image
 * on each click, runs the matching IToggle callback, then always().
 */
package dradelia.helper.ui.components;

import dradelia.helper.ui.components.listeners.IToggle;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ToggleButton {

	Button button;
	boolean isState1 = true;

	public ToggleButton(Composite base, int style, IToggle toggle) {
		button = new Button(base, style);
		// Sized for the padded text, so that the longer of both texts fits.
		button.setText(getButtonSpaces(toggle));
		// The padding is three spaces per character of the longer text: base "On" and alt "Off"
		// give nine spaces. The button's preferred width for that padding becomes its fixed width
		// hint.
		button.setLayoutData(new GridData(button.computeSize(SWT.DEFAULT, SWT.DEFAULT).x, SWT.DEFAULT));
		button.setText(toggle.getBaseText());
		button.setImage(toggle.getBaseImage());
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// isState1 still describes the state shown before the click, so onBaseTextClick
				// runs when the base text was clicked. It flips only after always() has run.
				if(isState1) {
					button.setText(toggle.getAltText());
					button.setImage(toggle.getAltImage());
					toggle.onBaseTextClick();
				} else {
					button.setText(toggle.getBaseText());
					button.setImage(toggle.getBaseImage());
					toggle.onAltTextClick();

				}
				toggle.always();
				isState1 = !isState1;

			}

		});
	}

	private String getButtonSpaces(IToggle toggle) {
		int spaces = (toggle.getBaseText().length() > toggle.getAltText().length()
				? toggle.getBaseText().length() : toggle.getAltText().length());
		
		return StringUtils.leftPad("",spaces*3);
	}


}
