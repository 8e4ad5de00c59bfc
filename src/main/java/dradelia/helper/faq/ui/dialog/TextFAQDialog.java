/*
 * Shows plain text in a wrapped, scrolling, read-only box with a single close button.
 */
package dradelia.helper.faq.ui.dialog;

import dradelia.model.ui.service.UiService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows a plain text FAQ read-only; same button and size as MarkdownFAQDialog.
 */
public class TextFAQDialog extends Dialog {

	/**
	 * Must be set before the dialog opens, because createDialogArea copies it into the widget
	 * once.
	 */
	private String text;

	/**
	 * The parent shell is taken from the context's activeShell entry.
	 */
	@Inject
	public TextFAQDialog(@Named("activeShell") Shell parentShell) {
		super(parentShell);
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);
		UiService.setGridLayout(container, 1, true);
		// The fill codes (9) and the grab flags make the text take all the space the dialog gives
		// it.
		UiService.setGridData(container, 9, 9, true, true);

		Text textViewer = new Text(container, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		UiService.setGridData(textViewer, 9, 9, true, true);
		textViewer.setText(text);

		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The only button is Cancel, labelled Cerrar, so the dialog reports CANCEL when it closes.
		createButton(parent, Dialog.CANCEL, "Cerrar", false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(700, 700);
	}
}
