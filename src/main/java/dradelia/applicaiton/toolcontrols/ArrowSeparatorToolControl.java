/*
 * Adds a label reading " > " to the given parent composite, as a visual separator between
 * neighbouring tool controls.
 */
package dradelia.applicaiton.toolcontrols;

import javax.annotation.PostConstruct;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ArrowSeparatorToolControl {
	@PostConstruct
	public void createControls(Composite parent) {
		
			Label l = new Label(parent, SWT.NONE);
			l.setText(" > ");

		
	}

}
