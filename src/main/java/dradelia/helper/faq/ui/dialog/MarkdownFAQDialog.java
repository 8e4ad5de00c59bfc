/*
 * Shows a markdown document inside a JFace dialog with a single close button and a 700 by 700
 * starting size. The markdown file name and its bundle are held in fields and passed to
 * HtmlMarkdown only when the dialog area is built, so both setters must be called before the
 * dialog opens.
 */
package dradelia.helper.faq.ui.dialog;

import dradelia.helper.html.HtmlMarkdown;
import dradelia.model.ui.service.UiService;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.osgi.framework.Bundle;

public class MarkdownFAQDialog extends Dialog {

	private String markdownFile;
	private Bundle bundle;

	@Inject
	public MarkdownFAQDialog(@Named("activeShell") Shell parentShell) {
	   super(parentShell);
	}

    public void setMarkdown(String md) { this.markdownFile = md; }
    public void setBundle(Bundle bundle) { this.bundle = bundle; }

    @Override
    protected Control createDialogArea(Composite parent) {

		Composite container = (Composite) super.createDialogArea(parent);
		UiService.setGridLayout(container, 1, true);
	    UiService.setGridData(container, 9, 9, true, true);

		Composite mdBase = new Composite(container, SWT.NONE);
		UiService.setGridLayout(mdBase, 1, true);
	    UiService.setGridData(mdBase, 9, 9, true, true);
        UiService.setMargin(mdBase, 40);

		HtmlMarkdown markdownViewer = new HtmlMarkdown(mdBase);
	    // The fields are read only here, so setter calls made after the area is built do not reach
	    // the viewer.
	    markdownViewer.setFile(markdownFile, bundle);
	    markdownViewer.render();

	    return container;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The lone button uses the cancel id, so pressing it closes the dialog through the
        // standard cancel path.
        createButton(parent, Dialog.CANCEL, "Cerrar", false);
    }

    @Override
    protected Point getInitialSize() {
       return new Point(700, 700);
    }
}
