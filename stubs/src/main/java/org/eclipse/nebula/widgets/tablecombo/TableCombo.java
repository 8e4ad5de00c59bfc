// Stand-in for Nebula's TableCombo, written from Dradelia's callers (plain SWT); not the original library.
package org.eclipse.nebula.widgets.tablecombo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * A combo whose drop-down is a Table, so its items can carry images. The field shows the text and
 * image of the selected item; the arrow (or a click on the field) opens the drop-down, and picking
 * an item there selects it and notifies the selection listeners. select() notifies no one.
 */
public class TableCombo extends Composite {

	private final CLabel field;
	private final Shell popup;
	private final Table table;
	private final List<SelectionListener> listeners = new ArrayList<>();
	private int selection = -1;

	public TableCombo(Composite parent, int style) {
		super(parent, style & SWT.BORDER);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = layout.marginHeight = layout.horizontalSpacing = 0;
		setLayout(layout);
		field = new CLabel(this, SWT.NONE);
		field.setText("");
		field.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button arrow = new Button(this, SWT.ARROW | SWT.DOWN);
		arrow.setLayoutData(new GridData(SWT.END, SWT.FILL, false, true));

		popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		table = new Table(popup, SWT.SINGLE | SWT.FULL_SELECTION | SWT.BORDER);
		table.addListener(SWT.Selection, e -> pick());
		popup.addListener(SWT.Deactivate, e -> popup.setVisible(false));

		arrow.addListener(SWT.Selection, e -> drop());
		field.addListener(SWT.MouseUp, e -> drop());
		addListener(SWT.Dispose, e -> popup.dispose());
	}

	private void drop() {
		if (popup.isVisible()) {
			popup.setVisible(false);
			return;
		}
		Point size = getSize();
		Point at = toDisplay(0, size.y);
		int rows = Math.min(Math.max(table.getItemCount(), 1), 10);
		popup.setBounds(at.x, at.y, Math.max(size.x, table.computeSize(SWT.DEFAULT, SWT.DEFAULT).x), rows * table.getItemHeight() + 2 * table.getBorderWidth());
		table.setSelection(selection);
		popup.setVisible(true);
		table.setFocus();
	}

	private void pick() {
		popup.setVisible(false);
		select(table.getSelectionIndex());
		Event event = new Event();
		event.widget = this;
		event.display = getDisplay();
		SelectionEvent se = new SelectionEvent(event);
		for (SelectionListener l : new ArrayList<>(listeners))
			l.widgetSelected(se);
	}

	public Table getTable() {
		return table;
	}

	/** Shows the item at index; an index outside the items clears the field. */
	public void select(int index) {
		if (index >= 0 && index < table.getItemCount()) {
			TableItem item = table.getItem(index);
			selection = index;
			field.setText(item.getText());
			field.setImage(item.getImage());
		} else {
			selection = -1;
			field.setText("");
			field.setImage(null);
		}
	}

	public int getSelectionIndex() {
		return selection;
	}

	public String getText() {
		return field.getText();
	}

	public void addSelectionListener(SelectionListener listener) {
		listeners.add(listener);
	}
}
