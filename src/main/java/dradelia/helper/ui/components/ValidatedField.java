/*
 * Builds a labelled text field with an inline error message: a first row holds the title label and
 * an error label, and a second row holds the input. setError switches the input's background
 * between the normal and wrong colours and shows or clears the message. setText normalises a value
 * before it writes it to the input.
 */
package dradelia.helper.ui.components;

import dradelia.model.ui.service.UiService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class ValidatedField {

    private Label titleLabel;
    /**
     * A WLabel lays out its parent on each setText, so the error cell resizes whenever a message
     * is shown or cleared.
     */
    private WLabel errorLabel;
    private Text input;

    public ValidatedField(Composite base, String label, String defaultText) {
        UiService.setMargin(base, 0);
        addRow1(base, label);
        addRow2(base, defaultText);
    }

    public ValidatedField(Composite base, String label) {
        this(base, label, "");
    }

    private void addRow1(Composite base, String label) {
        Composite row = new Composite(base, SWT.NONE);
        UiService.setGridData(row, 9, -1, true, false);
        UiService.setGridLayout(row, 2);
        UiService.setMargin(row, 0);
        titleLabel = addLabel(row, label);
        errorLabel = addErrorLabel(row);
    }

    private void addRow2(Composite base, String defaultText) {
        Composite row = new Composite(base, SWT.NONE);
        UiService.setGridData(row, 9, -1, true, false);
        UiService.setGridLayout(row, 1);
        UiService.setMargin(row, 0);
        input = addInput(row);
        // This must run after input is assigned, because setText reads the current text through
        // it.
        setText(defaultText);
    }

    private Label addLabel(Composite row, String text) {
        Label label = new Label(row, SWT.NONE);
        label.setText(text);
        UiService.setGridData(label, -1, 0, false, false);
        UiService.setFont(label, UiService.FONT_SECTION_TITLE);
        return label;
    }

    private WLabel addErrorLabel(Composite row) {
        // The error label gets its own sub-composite, so the layout that WLabel triggers on
        // setText covers only this cell.
        Composite subBase = new Composite(row, SWT.NONE);
        UiService.setGridLayout(subBase, 1);
        UiService.setGridDataAuto(subBase);
        WLabel label = new WLabel(subBase, SWT.NONE);
        UiService.setGridData(label, -1, 0, false, false);
        UiService.setFont(label, UiService.FONT_TEXT_ERROR);
        return label;
    }

    private Text addInput(Composite row) {
        Text input = new Text(row, SWT.BORDER);
        UiService.setGridData(input, 9, -1, true, false);
        return input;
    }

    public Text getInput() {
        return input;
    }

    public String getText() {
        return input.getText();
    }

    /**
     * Null becomes empty and surrounding whitespace is dropped. The widget is written only when
     * the result differs, so setting "  a " over "a" leaves it untouched.
     */
    public void setText(String text) {
        if (text == null) text = "";
        text = text.trim();
        if (!getText().equals(text)) input.setText(text);
    }

    public void setTitle(String label) {
        this.titleLabel.setText(label);
    }

    /**
     * Null and empty text both count as no error and restore the normal look.
     */
    public void setError(String text) {
        if (text == null || text.equals("")) {
            input.setBackground(UiService.COLOR_BG_NORMAL);
            errorLabel.setText("");
        } else {
            input.setBackground(UiService.COLOR_BG_WRONG);
            errorLabel.setText(text);
        }
    }
}
