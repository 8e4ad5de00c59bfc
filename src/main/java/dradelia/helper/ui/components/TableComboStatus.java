/*
 * Wraps a Nebula TableCombo whose rows each carry one of three status images, and reads a row's
 * status back from the image it holds. The combo lives in its own FillLayout composite, so
 * setItems can dispose it and build a fresh one in the same place, reattaching the stored
 * selection listener. setStatus swaps a row's image and then rebuilds every row, which refreshes
 * the combo's text. The three images are shared by all rows and disposed with the wrapping
 * composite.
 */
package dradelia.helper.ui.components;

import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.model.ui.service.UiService;

import java.util.ArrayList;
import java.util.stream.Stream;

import org.eclipse.nebula.widgets.tablecombo.TableCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

public class TableComboStatus {

	public enum Status implements ExtensionEnum {
		Wrong,
		Unknown,
		Right
	}

	public TableCombo combo;
	Image unknownImage;
	Image rightImage;
	Image wrongImage;
	Composite parent;
	int style;
	SelectionAdapter comboSelectionAdapter;

	public TableComboStatus(Composite parent, int style) {
		Composite intermediate = new Composite(parent, SWT.NONE);
		intermediate.setLayout(new FillLayout());
		this.parent = intermediate;
		this.style = style;
		addNewCombo();
		unknownImage = UiService.getIcon("status_unknown").createImage();
		wrongImage = UiService.getIcon("status_wrong").createImage();
		rightImage = UiService.getIcon("status_right").createImage();
		intermediate.addDisposeListener(e -> {
			unknownImage.dispose();
			wrongImage.dispose();
			rightImage.dispose();
		});
	}

	public void addSelectionListener(SelectionAdapter comboSelectionAdapter) {
		this.comboSelectionAdapter = comboSelectionAdapter;
		combo.addSelectionListener(comboSelectionAdapter);
	}

	private void addTableItem(String text, Image image){
		TableItem ti = new TableItem(combo.getTable(), SWT.NULL);
		ti.setText(text);
		ti.setImage(image);
		
	}

	public void setItems(String[] array) {
		// The combo is replaced rather than cleared, and every new item starts with the Unknown
		// image.
		addNewCombo();
		Stream.of(array).forEach(k -> 
		addTableItem(k, unknownImage)
				);
	}

	public int getPosition(String text) {
		// Returns the index of the first item whose text matches exactly, or -1 when none does.
		int pos = -1;
		for(int i = 0 ; i < combo.getTable().getItems().length ; i++) {
			String itemText = combo.getTable().getItems()[i].getText();
			if(text.equals(itemText)) { 
				pos = i;
				break;
			}
		}
		
		return pos;
	}

	private Image getImageForStatus(Status status) {
		if(status.equals(Status.Wrong))
			return wrongImage;
		if(status.equals(Status.Unknown))
			return unknownImage;
		if(status.equals(Status.Right))
			return rightImage;

		return unknownImage;
	}

	public void setStatus(int pos, Status status) {
		// pos must be a valid row index, also when it comes from getPosition through
		// setStatus(String).
		Image img = getImageForStatus(status);
		combo.getTable().getItems()[pos].setImage(img);
		refreshTable();
	}

	public void setStatus(String item, Status status) {
		int pos = getPosition(item);
		setStatus(pos,status);
	}

	public void select(int pos) {
		combo.select(pos);
	}

	//After this, combo.getText is inmediatly updated
	private void refreshTable() {
		// Rows are copied out, removed and re-added in the same order, and the previous selection
		// index is then restored.
		int lastSelected = combo.getSelectionIndex();
		ArrayList<String> itemsText = new ArrayList<>();
		ArrayList<Image> itemsImage = new ArrayList<>();

		for (TableItem ti : combo.getTable().getItems()) {
			itemsText.add(ti.getText());
			itemsImage.add(ti.getImage());
		}

		combo.getTable().removeAll();

		for(int i = 0 ; i < itemsText.size() ; i++) {
			addTableItem(itemsText.get(i), itemsImage.get(i));
		}

		combo.select(lastSelected);
	}

	/**
	 * True only when every row shows the Right image; an empty combo gives true.
	 */
	public boolean getStatus() {
		TableItem[] items = combo.getTable().getItems();
		for(int i = 0 ; i < items.length ; i++) {
			if(getStatus(i) != 1) 
				return false;		
		}
		return true;
	}

	/**
	 * Every row holds one of the three shared Image instances, so the image identifies the status:
	 * 1 for Right, 0 for Unknown, -1 otherwise.
	 */
	private int getStatus(int pos) {
		if(combo.getTable().getItems()[pos].getImage().equals(rightImage))
			return 1;
		if(combo.getTable().getItems()[pos].getImage().equals(unknownImage))
			return 0;

		return -1;
	}


	public String getText() {
		return combo.getText();
	}

	private void addNewCombo() {
		if(combo != null && !combo.isDisposed()) 
			combo.dispose();

		combo = new TableCombo(parent, style);
		
		if(comboSelectionAdapter != null)
			combo.addSelectionListener(comboSelectionAdapter);
		// The new combo gets its place at once, also when the UI is already shown.
		parent.layout();
		
	}

	public Composite getParent() {
		return parent;
	}

}
