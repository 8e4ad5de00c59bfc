/*
 * Builds a numeric field from a minus button, a centred text box and a plus button laid side by
 * side, holding a double kept within an inclusive min and max. Button presses and accepted
 * keystrokes both end in updateValue, which stores the number and notifies the single optional
 * change listener. setValue is the path that also rewrites the text and recolours the frame. Typed
 * edits only update the cached number, after the verify listener has parsed and range-checked the
 * text the edit would produce. getValue re-reads the text, so the text has the last word.
 */
package dradelia.helper.ui.components;

import dradelia.helper.DoubleHelper;
import dradelia.helper.ui.components.listeners.WItemChanged;
import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class DecimalSpinner {
	private double value = 0d;
	/**
	 * The constructor replaces these defaults with 10^-decimalPlaces and ten and a hundred times
	 * that, so 2 decimal places give steps of 0.01, 0.1 and 1.
	 */
	private double stepBase = 1d;
	private double stepPlus = 10d;
	private double stepExtra = 100d;
	private int decPlaces = 0;
	double min = -100000d;
	double max =  100000d;

	Composite base;
	Text input;
	WItemChanged changeListener;

	public DecimalSpinner(Composite parent, double minv, double maxv, int decimalPlaces) {
		this.stepBase = 1 / Math.pow(10, decimalPlaces);
		this.stepPlus = stepBase * 10;
		this.stepExtra = stepBase * 100;
		this.decPlaces = decimalPlaces;
		this.min = minv;
		this.max = maxv; 

		base = new Composite(parent, SWT.BORDER);
		GridLayout layout = UiService.setGridLayout(base, 3, false);
		UiService.setGridData(base,-1,0,false,false);
		UiService.setMargin(base, 0);
		// Every margin and spacing is zeroed so the two buttons sit flush against the text inside
		// the bordered frame.
		layout.horizontalSpacing = 0;
		layout.marginBottom = 0;
		layout.marginHeight = 0;
		layout.marginLeft = 0;
		layout.marginRight = 0;
		layout.marginTop = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		base.setLayout(layout);

		Button lessButton = new Button(base, SWT.PUSH);
		lessButton.setImage(UiService.getImage("action_reduce.png").createImage());
		lessButton.addDisposeListener(e -> lessButton.getImage().dispose());
		lessButton.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				// Mouse button 1 uses stepBase, 2 stepPlus and 3 stepExtra. With max 10 and value
				// 9.5, a left click asks for 10.5, so the value stays 9.5 and only the frame
				// colour changes.
				double usedStep = getStep(e.button);
				double newValue = value - usedStep;
				setValue(newValue);
			}
		});
		lessButton.setToolTipText("LC: -" + stepBase + " MC: -" + stepPlus + " RC: -" + stepExtra);

		input = new Text(base, SWT.SINGLE | SWT.CENTER);
		input.setText(DoubleHelper.Draw(value, decimalPlaces + 5));

		 input.addVerifyListener(new VerifyListener() {

	            @Override
	            public void verifyText(VerifyEvent e) {
	            	String oldS = input.getText();
	            	// Splices the inserted text over the range start..end of the current text, so
	            	// the checks below see the whole resulting text rather than just the typed
	            	// characters.
	            	String newS = oldS.substring(0, e.start) + e.text + oldS.substring(e.end);
	            	
	            	// Clearing the field is allowed and resets the value to 0, as getValue reads an
	            	// empty text. The text is left as the edit makes it.
	            	if(newS.equals("")) {
	            		e.doit = true;
	            		updateValue(0);
	            	
	            	} else if(newS.contains("d") || newS.contains("f")) {
	                  // Double.parseDouble accepts a trailing type suffix such as 1d or 2f, so
	                  // these letters are refused before parsing.
	                  e.doit = false;
	            	} else {
	            		// A comma is taken as the decimal point, and a trailing point or a lone minus
	            		// gets a 0, so "3," parses as 3.0 and "-" as -0.0 while typing.
	            		newS = newS.replace(",", ".");
	            		if(newS.endsWith(".") || newS.equals("-")) newS += "0";
	            		double finalValue = 0;
	            		try {
	            			finalValue = Double.parseDouble(newS);
	            		} catch(NumberFormatException ex) {
	            			// Any other text parseDouble rejects cancels the edit, leaving the
	            			// text and the cached value as they were.
	            			e.doit = false;
	            			return;
	            		}
                      
	            		// Typed edits are checked inclusively against min and max, as setValue is.
	            		if(finalValue < min || finalValue > max)
	            			e.doit = false;
	            		else
	            			updateValue(finalValue);

	            	}

	            }
	        });

		UiService.setGridData(input, 0, 0, false, true);


		Button moreButton = new Button(base, SWT.PUSH);
		moreButton.setImage(UiService.getImage("action_add.png").createImage());
		moreButton.addDisposeListener(e -> moreButton.getImage().dispose());
		moreButton.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent e) {
				double usedStep = getStep(e.button);
				double newValue = value + usedStep;
				setValue(newValue);
			}
		});
		moreButton.setToolTipText("LC: +" + stepBase + " MC: +" + stepPlus + " RC: +" + stepExtra);
	}

	
	/**
	 * Changes only the cached number, never the text, and fires the listener on every call, even
	 * when the number is the same.
	 */
	private void updateValue(double updatedValue) {
		value = updatedValue;
		if(changeListener != null) 				
			changeListener.onWidgetChange();

	}

	/**
	 * An out-of-range value leaves the text and the cached value unchanged and only marks the
	 * frame with the wrong colour. min and max themselves are in range.
	 */
	public void setValue(double val) {
		if(val <= max && val >= min) {
			UiService.setBackgroundColor(base,UiService.COLOR_BG_NORMAL);
			UiService.setBackgroundColor(input,UiService.COLOR_BG_NORMAL);
			String cleanValue = DoubleHelper.Draw(val, decPlaces, true);

			input.setText(cleanValue);
			updateValue(val);
			correctSelection();
		} else {
			UiService.setBackgroundColor(base,UiService.COLOR_BG_WRONG);
			UiService.setBackgroundColor(input,UiService.COLOR_BG_NORMAL);
		}
	}

	/**
	 * When the text is exactly "0", the caret is moved after that digit, so the next typed digit
	 * lands to its right.
	 */
	private void correctSelection() {
		if(input.getText().equals("0")) 
			input.setSelection(1);
	}

	public double getValue() {
		// The text is parsed on each read, so a difference from the cached number is stored and
		// reported to the listener before the value is returned.
		double curr = DoubleHelper.ParseDouble(input.getText());
		if(curr != value) {
			updateValue(curr);
		}
		return value;
	}


	private double getStep(int mouseButton) {
		double usedStep = stepBase;
		switch(mouseButton) {
		case 1:
			usedStep = stepBase;
			break;
		case 2:
			usedStep = stepPlus;
			break;
		case 3:
			usedStep = stepExtra;
			break;
		}
		return usedStep;
	}

	public void setChangeListener(WItemChanged lis) {
		this.changeListener = lis;
	}

}
