/*
 * Builds a list editor: a text input with add, delete and optional paste buttons, above an
 * HtmlTextTable that shows the collected strings. Every change made through the controls goes
 * through addData or clearData. These consult the before-operation listener, let the operation
 * listener rewrite an added value, update the values list, rebuild the table and then notify the
 * change and after listeners. The table is never updated in place: refreshTable disposes it and
 * builds a new one from values and tableHeaders. The paste button and its grid column exist only
 * when config reports "paste" as enabled.
 */
package dradelia.helper.ui.components;

import dradelia.helper.StringHelper;
import dradelia.helper.data.Config;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.helper.ui.components.listeners.WEvent;
import dradelia.helper.ui.components.listeners.WItemAfterOperation;
import dradelia.helper.ui.components.listeners.WItemBeforeOperation;
import dradelia.helper.ui.components.listeners.WItemChanged;
import dradelia.helper.ui.components.listeners.WItemOperation;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class WCollector {

    Text input;
    Button addButton;
    Button deleteButton;
    HtmlTextTable table;

    String[] tableHeaders;

    /**
     * Holds the collected strings in entry order. setValues stores the caller's list itself, so
     * later adds and clears change that list.
     */
    ArrayList<String> values = new ArrayList<>();

    /**
     * Each listener slot holds at most one listener; its setter replaces the previous one, and an
     * unset slot is skipped.
     */
    WItemChanged changeListener;
    WItemOperation operationListener;
    WItemBeforeOperation checkListener;
    WItemAfterOperation afterListener;

    /**
     * Field initializers run before the constructor body, so init already sees this config when it
     * decides on the paste button.
     */
    Config config = new Config().defaultEnabled("paste");

    public WCollector(Composite parent) {
        init(parent);
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
        refreshTable();
    }

    public void setHeaders(String[] headers) {
        this.tableHeaders = headers;
        refreshTable();
    }

    private void init(Composite parent) {
        // Crear la base
        Composite base = new Composite(parent, SWT.BORDER);
        UiService.setGridLayout(base, 1);
        UiService.setGridData(base, 9, 9, true, true);

        // Crear botones de acción
        Composite row1 = new Composite(base, SWT.NONE);
        // There is one grid column per control in the first row (input, add, delete, plus paste
        // when enabled), so all of them sit on one line.
        int cols = 3;
        if (config.is("paste")) cols++;
        UiService.setGridLayout(row1, cols);
        UiService.setGridData(row1, 9, 9, true, false);

        // Crear input
        input = new Text(row1, SWT.BORDER);
        input.setToolTipText("Pulsa [INTRO] para a\u00f1adir un elemento");
        input.addListener(SWT.Traverse, onEnterListener());
        UiService.setGridData(input, 9, 0, true, false);

        // Crear botón de añadir
        addButton = new Button(row1, SWT.PUSH);
        addButton.setImage(UiService.getIcon("action_add").createImage());
        // SWT images hold system resources that disposing the button does not free, so each
        // created image is disposed together with its button.
        addButton.addDisposeListener(e -> addButton.getImage().dispose());
        addButton.addListener(SWT.Selection, onAddClickListener());
        UiService.setGridData(addButton, 1, 0, false, false);

        // Crear botón de borrar
        deleteButton = new Button(row1, SWT.PUSH);
        deleteButton.setImage(UiService.getIcon("action_delete").createImage());
        deleteButton.addDisposeListener(e -> deleteButton.getImage().dispose());
        deleteButton.addListener(SWT.Selection, onDeleteClickListener());
        UiService.setGridData(deleteButton, 1, 0, false, false);

        // Crear button de pegar
        if (config.is("paste")) {
            Button pasteButton = new Button(row1, SWT.PUSH);
            pasteButton.setImage(UiService.getIcon("action_paste").createImage());
            pasteButton.addDisposeListener(e -> pasteButton.getImage().dispose());
            UiService.setGridData(pasteButton, 1, 0, false, false);
            pasteButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    Clipboard clipboard = new Clipboard(Display.getCurrent());
                    String plainText = (String)clipboard.getContents(TextTransfer.getInstance());
                    clipboard.dispose();
                    // Each piece goes through the input and addData, so it gets the same check,
                    // rewrite and notifications as typed text. A rejected piece stays in the input
                    // until the next piece overwrites it.
                    String[] items = StringHelper.SplitSplit(plainText);
                    for(String text: items) {
                        input.setText(text);
                        addData();
                    }
                }
            });
        }

        // Crear table
        Composite row2 = new Composite(base, SWT.NONE);
        UiService.setGridLayout(row2, 1);
        UiService.setGridData(row2, 9, 9, true, true);
        // This placeholder table has no rows and stays until the first refreshTable disposes it.
        table = new HtmlTextTable(row2, new String[]{}, true);
        table.render();
    }

    /**
     * Without a before-operation listener every operation passes. The input background is set to
     * the normal or wrong colour to show the result.
     */
    private boolean canBeExecuted(WEvent operationType, String before, String after) {
        boolean ok = true;
        if (checkListener != null) {
            if (!checkListener.shouldBeExecuted(operationType, before, after)) {
                ok = false;
            }
        }
        if (ok)
            input.setBackground(UiService.COLOR_BG_NORMAL);
        else
            input.setBackground(UiService.COLOR_BG_WRONG);
        return ok;
    }

    /**
     * Adds the input's text as one value; empty text is ignored without calling any listener. If
     * the operation listener rewrites the value to empty, nothing is stored and the input keeps
     * its text. For example, with input "a" rewritten to "", values stay unchanged, yet the after
     * listener still receives "" and the current data.
     */
    private void addData() {
        String data = input.getText();
        if (data.equals("")) return;
        if (!canBeExecuted(WEvent.ADD, data, "")) return;
        if (operationListener != null) {
            data = operationListener.getModifiedValue(WEvent.ADD, data, "");
        }
        if (!data.equals("")) {
            values.add(data);
            input.setText("");
            refreshTable();
            if (changeListener != null)
                changeListener.onWidgetChange();
        }
        if (afterListener != null)
            afterListener.afterOperation(WEvent.ADD, data, getData());
    }

    /**
     * Removes every value, not a selected one, and a veto from the before-operation listener stops
     * it. Unlike addData, it leaves the input colour as it is, and the change listener runs before
     * the table is rebuilt.
     */
    private void clearData() {
        if (checkListener != null) {
            if (!checkListener.shouldBeExecuted(WEvent.CLEAR, "", "")) return;
        }
        this.values.clear();
        if (changeListener != null)
            changeListener.onWidgetChange();
        refreshTable();
    }

    /**
     * Empties the list without consulting or notifying any listener.
     */
    public void clear() {
        this.values.clear();
        this.refreshTable();
    }

    /**
     * Every child of the table's parent is disposed and a fresh HtmlTextTable is built. The data
     * array is padded with empty strings up to the header count: with 3 headers and values ["x"]
     * it becomes ["x", "", ""], and with 5 values it holds 5 entries.
     */
    private void refreshTable() {
        if (table == null) return;
        int headerLength = tableHeaders != null ? tableHeaders.length : 0;
        Composite row = table.getParent();
        Arrays.stream(row.getChildren()).forEach(k -> k.dispose());
        String[] data = new String[values.size() > headerLength ? values.size(): headerLength];
        Arrays.fill(data, "");
        String[] filledData = getData();
        for(int i=0; i<filledData.length; i++) data[i] = filledData[i];
        if (tableHeaders != null)
            this.table = new HtmlTextTable(row, data, tableHeaders, true);
        else
            this.table = new HtmlTextTable(row, data, true);
        this.table.render();
        // The new table carries no state of its own, so the input's enabled flag decides whether
        // it starts disabled.
        if (!input.getEnabled()) this.table.setEnabled(false);
        // Laying out the row gives the newly created table its size and position.
        row.layout();
    }

    /**
     * Returns a new array, so changing it does not touch values.
     */
    public String[] getData() {
        return this.values.toArray(new String[this.values.size()]);
    }

    private Listener onDeleteClickListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event e) {
                if (e.type != SWT.Selection) return;
                clearData();
            }
        };
    }

    private Listener onAddClickListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event e) {
                if (e.type != SWT.Selection) return;
                addData();
            }
        };
    }

    private Listener onEnterListener() {
        return new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Only Return adds a value; event.doit is left alone, so other traversal keys such
                // as Tab behave as usual.
                if (event.detail != SWT.TRAVERSE_RETURN) return;
                addData();
            }
        };
    }

    public void setChangeListener(WItemChanged listener) {
        this.changeListener = listener;
    }

    public void setBeforeOperationListener(WItemBeforeOperation listener) {
        this.checkListener = listener;
    }

    public void setOperationListener(WItemOperation operationListener) {
        this.operationListener = operationListener;
    }

    public void setAfterListener(WItemAfterOperation listener) {
        this.afterListener = listener;
    }

    /**
     * Also the input and the buttons, and the rebuilt table keeps the state.
     */
    public void setEnabled(boolean status) {
        Arrays.stream(input.getParent().getChildren()).forEach(k -> k.setEnabled(status));
        this.table.setEnabled(status);
    }
}
