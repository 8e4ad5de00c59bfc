// Stand-in for the notifier of Nebula Opal, written from Dradelia's callers (plain SWT); not the original library.
package org.eclipse.nebula.widgets.opal.notifier;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A small pop-up in the lower right corner of the screen with a title and a text. It closes itself
 * after a few seconds, or on a click.
 */
public class WNotifier {

	private static final int SHOWN_MS = 4000;

	private final String title;
	private final String text;

	public WNotifier(String title, String text) {
		this.title = title;
		this.text = text;
	}

	public void send() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display, SWT.ON_TOP | SWT.NO_TRIM | SWT.TOOL);
		shell.setLayout(new GridLayout(1, false));
		Label titleLabel = new Label(shell, SWT.NONE);
		titleLabel.setText(title);
		titleLabel.setFont(JFaceResources.getFontRegistry().getBold(JFaceResources.DEFAULT_FONT));
		Label textLabel = new Label(shell, SWT.WRAP);
		textLabel.setText(text);
		shell.pack();
		Point size = shell.getSize();
		Rectangle area = display.getPrimaryMonitor().getClientArea();
		shell.setLocation(area.x + area.width - size.x - 10, area.y + area.height - size.y - 10);
		shell.addListener(SWT.MouseUp, e -> shell.dispose());
		shell.open();
		display.timerExec(SHOWN_MS, () -> {
			if (!shell.isDisposed()) shell.dispose();
		});
	}
}
