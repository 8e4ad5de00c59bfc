/*
 * Lets the user pick doubles on an integer SWT Scale and collect them into a list shown as an HTML
 * table. The Scale always runs from 0 to a computed maximum, and cacheTranslation sets the offset
 * and multiplier that getValue uses to turn a position back into a value. Values enter through the
 * add button, which takes the current Scale value, or through a dialog opened by clicking the
 * number label. Both go through addData, where the optional before-operation listener may veto,
 * and the change listener is told afterwards. Every change to the list or headers rebuilds the
 * table from scratch.
 */
package dradelia.helper.ui.components;

import dradelia.helper.DoubleHelper;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.helper.ui.components.listeners.WEvent;
import dradelia.helper.ui.components.listeners.WItemBeforeOperation;
import dradelia.helper.ui.components.listeners.WItemChanged;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Scale;

public class SliderCollector {
	Scale input;
	Label inputValue;
	Button addButton;
	Button deleteButton;
	HtmlTextTable table;
	String[] tableHeaders;
	ArrayList<Double> values = new ArrayList<Double>();

	WItemChanged changeListener;
	WItemBeforeOperation checkListener;


	public SliderCollector(Composite parent) {
		preInit(parent, 0,100,0);
	}

	public SliderCollector(Composite parent, double min, double max) {
		preInit(parent, min, max, 0);
	}

	public SliderCollector(Composite parent, double min, double max, int decimalPlaces) {
		preInit(parent,min,max,decimalPlaces);
	}

	int min = 0;
	int max ;
	double desp; //Desplazamiento, por si min < 0
	int mult ; //Multiplicador, por si decPlaces > 0
	int decPlaces;

	private void preInit(Composite parent, double minValue, double maxValue, int decimalPlaces) {
		cacheTranslation(minValue, maxValue, decimalPlaces);
		init(parent);
	}

	private void cacheTranslation(double minValue, double maxValue, int decimalPlaces) {
		// Bounds must differ and come in ascending order, or a RuntimeException is thrown before
		// any field or widget is changed.
		if(minValue == maxValue) throw new RuntimeException("Differents please");
		if(minValue > maxValue) throw new RuntimeException("Ordered please");

		double range = Math.abs(minValue - maxValue);

		// desp shifts values so the lowest one maps to position 0, and mult turns decimals into
		// whole positions. With min -1, max 1 and one decimal place, desp is 1, mult 10 and the
		// Scale maximum round(2 × 10) = 20; getValue then maps position 15 to 15 / 10 − 1 = 0.5.
		desp = -minValue;
		mult = (int) Math.pow(10, decimalPlaces);
		this.max = (int) Math.round(range * mult); 
		this.decPlaces = decimalPlaces;
	}

	public void reSet(double minValue, double maxValue,int decimalPlaces) {
		cacheTranslation(minValue, maxValue, decimalPlaces);
		// Only the Scale bounds and the label are refreshed; collected values stay in the list
		// even if they now lie outside the new range.
		input.setMinimum(min);
		input.setMaximum(max);
		inputValue.setText(getValue() + "    ");
	}

	public void setValues(Double[] values) {
		this.values = new ArrayList<>(Arrays.asList(values));
		refreshTable();

	}
	
	public void setHeaders(String[] headers) {
		tableHeaders = headers;
		refreshTable();
	}

	private void init(Composite parent) {
		Composite base = new Composite(parent, SWT.BORDER);
		UiService.setGridLayout(base, 1);
		UiService.setGridData(base,9,9, true,true);
		
		
		Composite row1 = new Composite(base, SWT.NONE);
		UiService.setGridLayout(row1, 4);
		UiService.setGridData(row1,9,9, true,false);
		UiService.setBackgroundColor(base, UiService.COLOR_BG_NORMAL);
		

		input = new Scale(row1, SWT.NONE);
		input.setMinimum(min);
		input.setMaximum(max);
		UiService.setGridData(input, 9, 0, true, false);
		
		inputValue = new Label(row1, SWT.NONE);
		inputValue.setText("XX.XXXXXXXX");
		
		input.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Moving the Scale only updates the label; nothing is collected until the add
				// button or the dialog is used.
				inputValue.setText(getValue() + "");
			}
		});
		
		inputValue.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent event) {
				super.mouseUp(event);
				if(event.getSource() instanceof Label) {
					Label label = ((Label)event.getSource());
					String text = label.getText().trim();
					InputDialog dialog = new InputDialog(
							Display.getDefault().getActiveShell(), 
							"Editando valor", "Introduce un valor",text,
							new IInputValidator() {
						
						@Override
						public String isValid(String newText) {
							// Both bounds are excluded, so with a range of -1 to 1, typing 1 or -1
							// gets the error text.
							Double val = DoubleHelper.ParseDouble(newText);
							// The Scale's bounds, turned into values as getValue does.
							if(val > (double) min / mult - desp && val < (double) max / mult - desp)
								return null;
							else
								return "Valor no valido";
						}
					});
					dialog.open();
					// InputDialog.getValue is null when the dialog was cancelled. An accepted
					// entry goes through addData, so the check listener can still refuse it. The
					// label shows the typed text whether or not the value was added, and the Scale
					// position is left where it was.
					String newVal = dialog.getValue();
					if(newVal != null) {
						Double val = DoubleHelper.ParseDouble(newVal);
						addData(val);
						inputValue.setText(newVal + "    ");
					}

				}
				
			}
		});
		
		//Just to set the cursor
		inputValue.addListener(  SWT.MouseMove, new Listener() {

			@Override
			public void handleEvent(Event event) {
				// A system cursor belongs to the display and is not disposed by the caller, so
				// fetching it on every move leaves nothing to clean up.
				Cursor cursor = Display.getDefault().getSystemCursor(SWT.CURSOR_HAND);
				inputValue.setCursor(cursor);
			}
		} );

		addButton = new Button(row1, SWT.PUSH);
		addButton.setImage(UiService.getIcon("action_add").createImage());
		addButton.addDisposeListener(e -> addButton.getImage().dispose());
		addButton.addListener(SWT.Selection, onAddClickListener());

		UiService.setGridData(addButton, 1, 0, false, false);
		
		deleteButton = new Button(row1, SWT.PUSH);
		deleteButton.setImage(UiService.getIcon("action_delete").createImage());
		deleteButton.addDisposeListener(e -> deleteButton.getImage().dispose());
		deleteButton.addListener(SWT.Selection, onDeleteClickListener());

		UiService.setGridData(deleteButton, 1, 0, false, false);

		Composite row2 = new Composite(base, SWT.NONE);
		UiService.setGridLayout(row2, 1);
		UiService.setGridData(row2,9,9, true,true);
		

		
		table = new HtmlTextTable(row2, new String[] {}, true);
		table.render();
		
		inputValue.setText(getValue() + "    "); //Must be here with all before
	}

	/**
	 * Without a check listener the answer is yes. Either way, the row holding the Scale is
	 * coloured normal or wrong to show the outcome.
	 */
	private boolean canBeExecuted(WEvent operationType, String before, String after) {
		boolean ok = true;
		if(checkListener != null) {
			if(!checkListener.shouldBeExecuted(operationType,before,after))
				ok = false;
		}

		if(ok)
			input.getParent().setBackground(UiService.COLOR_BG_NORMAL);
		else
			input.getParent().setBackground(UiService.COLOR_BG_WRONG);
		

		return ok;
	}

	private void addData(double data) {
		String dataS = data +"";
		if(!canBeExecuted(WEvent.ADD,dataS,""))
			return;

		values.add(data);
		refreshTable();
		if(changeListener != null)
			changeListener.onWidgetChange();
	}
	
	private void addData() {
		double data = getValue();
		addData(data);
	}

	private void clearData() {
		// Unlike addData, a refused clear leaves the colour unchanged. An accepted one resets the
		// colour, empties the list and tells the change listener before the table is rebuilt.
		if(checkListener != null) {
			if(!checkListener.shouldBeExecuted(WEvent.CLEAR, "", ""))
				return;
		}


		input.getParent().setBackground(UiService.COLOR_BG_NORMAL);
		values.clear();
		if(changeListener != null)
			changeListener.onWidgetChange();
		refreshTable();
	}

	/**
	 * Empties the list without asking the check listener and without firing the change listener.
	 */
	public void clear() {
		values.clear();
		refreshTable();
	}

	private void refreshTable() {
		if(table == null)
			return;

		int headerLength = tableHeaders != null ? tableHeaders.length : 0;

		Composite row = table.getParent();
		// Every child of the table's row is disposed, which drops the old table, and a new one is
		// built in the same row.
		Arrays.stream(row.getChildren())
		.forEach(k -> k.dispose());

		// Cells are padded with empty strings up to the header count: two headers and the single
		// value 3.0 give {"3.0", ""}, while three values with two headers give three cells.
		String[] data = new String[values.size() > headerLength ? values.size() : headerLength];
		Arrays.fill(data,"");
		Double[] filledData = this.getData();
		for(int i = 0 ; i < filledData.length ; i++) {
			data[i] = "" +filledData[i];
		}
		if(tableHeaders != null)
			table = new HtmlTextTable(row, data, tableHeaders, true);
		
		else
			table = new HtmlTextTable(row, data, true);
		
		table.render();
		row.layout();
	}


	public Double[] getData() {
		return values.toArray(new Double[values.size()]);
	}

	private Listener onDeleteClickListener() {
		return new Listener() {
			public void handleEvent(Event e) {
				if (e.type == SWT.Selection) { 
					clearData();
				}
			}
		};
	}

	private Listener onAddClickListener() {
		return new Listener() {
			public void handleEvent(Event e) {
				if (e.type == SWT.Selection) { 
					addData();
				}
			}
		};
	}

	public void setChangeListener(WItemChanged listener) {
		this.changeListener = listener;
	}

	public void setBeforeOperationListener(WItemBeforeOperation listener) {
		this.checkListener = listener;
	}



	/**
	 * Reverses cacheTranslation as position / mult − desp, rounded to decPlaces by
	 * DoubleHelper.Round.
	 */
	private double getValue() {
		double val = input.getSelection();
		val = val / mult;
		val = val - desp;
		val = DoubleHelper.Round(val, decPlaces);
		return val;
	}

	/**
	 * Returns the Scale's parent, which is the first row holding the Scale, label and buttons, not
	 * the bordered outer composite.
	 */
	public Composite getBase() {
		return input.getParent();
	}



}
