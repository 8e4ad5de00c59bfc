/*
 * Builds a CustomButton in the given composite and styles it at once: border widths for the
 * normal, hover and pressed states, main-colour backgrounds for the pressed, hover and selected
 * states, then the button font at the requested size.
 */
package dradelia.helper.ui.components;

import dradelia.model.ui.service.UiService;

import org.eclipse.swt.widgets.Composite;
import org.lorissecuro.ui.CustomButton;

/**
 * Wraps a CustomButton with the shared main-colour styling. Anything not forwarded here is reached
 * through getButton.
 */
public class ActionButton {

	CustomButton button;


	public ActionButton(Composite base, int style, int fontSize) {
		button = new CustomButton(base,style);
		// Styling runs in the constructor, so the button is already styled before any caller can
		// reach it through getButton.
		addStyles(fontSize);
	}

	private void addStyles(int fontSize) {
		button.setBorderWidth(2);
		// The second border is zeroed for the normal and hover states, while the pressed state
		// sets only the first width.
		button.setBorder2Width(0);
		
		button.setBackgroundPressed(UiService.COLOR_MAIN);
		button.setForegroundPressed(UiService.COLOR_MAIN_FG);
		button.setBorderWidthPressed(2);
		
		button.setBackgroundHover(UiService.COLOR_MAIN_HOVER);
		button.setBorderWidthHover(2);
		button.setBorder2WidthHover(0);
		
		
		button.setBackgroundSelected(UiService.COLOR_MAIN);
		button.setForegroundSelected(UiService.COLOR_MAIN_FG);
		
		// State colours switch immediately instead of fading between states.
		button.setColorTransition(false);

		UiService.setFont(button, UiService.FONT_BUTTON);
		UiService.setFontSize(button, fontSize);
	}

	public CustomButton getButton() {
		return button;
	}

	public void setText(String label) {
		button.setText(label);
	}

	public void setSelection(boolean b) {
		button.setSelection(b);
	}

	public void setEnabled(boolean b) {
		button.setEnabled(b);
	}

	public void setHeight(int i) {
		// Writes heightHint straight to the wrapped button's field, since no setter is used here.
		button.heightHint = i;
	}



}
