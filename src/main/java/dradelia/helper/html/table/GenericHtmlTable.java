/*
 * Builds an HTML table under the body inherited from HtmlWidget, in one of four layouts: a single
 * column or a single row of values (each with or without headers), or a grid with column headers
 * and optional row headers. Each constructor fixes numRows and numCols, then addRow and addCell
 * append the cells. Meanwhile the row and col counters give each value cell its position classes.
 * Every value cell is also stored in content with those classes, which refresh parses back to find
 * the cell to rewrite. getResult renders the whole body to a string.
 */
package dradelia.helper.html.table;

import dradelia.helper.html.HtmlWidget;
import dradelia.helper.html.tags.B;
import dradelia.helper.html.tags.HtmlTag;
import dradelia.helper.html.tags.Table;
import dradelia.helper.html.tags.Td;
import dradelia.helper.html.tags.Text;
import dradelia.helper.html.tags.Tr;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

class GenericHtmlTable extends HtmlWidget {

	/**
	 * Position of the next value cell: addCell advances col, addRow resets col to 0 and advances
	 * row, and only dispose sets row back to 0.
	 */
	private int row = 0;
	private int col = 0;
	private int numRows = 0;
	private int numCols = 0;
	private Composite base;
	/**
	 * Value cells mapped to their class arrays in insertion order; keys compare by identity, since
	 * HtmlTag keeps Object's equals.
	 */
	private Map<HtmlTag, String[]> content;

	public GenericHtmlTable(Composite base, HtmlTag[] values, boolean vertical) {
		super(base);
		this.base = base;
		this.content = new LinkedHashMap<>();

		final HtmlTag table = body.add(new Table());

		// Vertical puts each value on its own row, so three values give numRows 3 and numCols 1.
		if (vertical) {
			this.numRows = values.length;
			this.numCols = 1;

			for (int i = 0; i < values.length; i++) {
				final HtmlTag[] single = { values[i] };
				addRow(table, single);
			}
		} else {
			this.numRows = 1;
			this.numCols = values.length;
			addRow(table, values);
		}

	}

	public GenericHtmlTable(Composite base, HtmlTag[] values, String[] headers, boolean vertical) {
		super(base);
		this.base = base;
		this.content = new LinkedHashMap<>();

		final HtmlTag table = body.add(new Table());

		if (vertical) {
			this.numRows = values.length;
			this.numCols = 1;

			for (int i = 0; i < values.length; i++) {
				final HtmlTag[] single = { values[i] };
				// Each row takes headers[i]; rows past the headers get an empty one.
				addRow(table, single, i < headers.length ? headers[i] : "");
			}
		} else {
			this.numRows = 1;
			this.numCols = values.length;

			// Horizontal headers form a row above the single value row, with no corner cell.
			addHeaderRow(table, headers, false);
			addRow(table, values);
		}
	}

	/**
	 * 
	 * @param values     a 2-dimensional array with row as first and col as second
	 *                   dimension.
	 * @param colHeaders header values
	 */
	public GenericHtmlTable(Composite base, HtmlTag[][] values, String[] colHeaders, String[] rowHeaders) {
		super(base);
		this.base = base;
		this.content = new LinkedHashMap<>();

		// The first row's length is the column count, so an empty values array throws here.
		this.numRows = values.length;
		this.numCols = values[0].length;

		final HtmlTag table = body.add(new Table());

		// The leading empty cell sits above the row-header column, and each row below takes
		// rowHeaders[i], so rowHeaders needs an entry for every row.
		addHeaderRow(table, colHeaders, true);

		for (int i = 0; i < values.length; i++) {
			addRow(table, values[i], rowHeaders[i]);
		}
	}

	public GenericHtmlTable(Composite base, HtmlTag[][] values, String[] colHeaders) {
		super(base);
		this.base = base;
		this.content = new LinkedHashMap<>();

		this.numRows = values.length;
		this.numCols = values[0].length;

		final HtmlTag table = body.add(new Table());

		addHeaderRow(table, colHeaders, false);

		for (int i = 0; i < values.length; i++) {
			addRow(table, values[i]);
		}
	}

	private void addCell(HtmlTag tr, HtmlTag content) {
		// The classes encode the cell's position, so the third cell of the second row gets row_1
		// and col_2; the value class uses content's toString, which for a Text is its raw text.
		final String[] classes = { "row_" + row, "col_" + col, "value_" + content };

		final HtmlTag td = tr.add(new Td(classes));
		td.add(content);

		this.content.put(td, classes);
		this.col++;
	}

	private void addHeaderCell(HtmlTag tr, String content, boolean isHorizontal) {

		String cssClass = isHorizontal ? "table__header-horizontal" : "table__header-vertical";

		final HtmlTag td = tr.add(new Td(new String[] { "table__header", cssClass }));
		final HtmlTag b = td.add(new B());
		b.add(new Text(content));
	}

	private void addRow(HtmlTag table, HtmlTag[] values) {
		addRow(table, values, null);
	}

	private void addRow(HtmlTag table, HtmlTag[] values, String rowHeader) {
		final HtmlTag tr = table.add(new Tr());

		if (rowHeader != null) {
			addHeaderCell(tr, rowHeader, false);
		}

		for (HtmlTag value : values) {
			addCell(tr, value);
		}
		this.col = 0;
		this.row++;
	}

	private void addHeaderRow(HtmlTag table, String[] values, boolean emptyCell) {
		final HtmlTag tr = table.add(new Tr());

		if (emptyCell) {
			addHeaderCell(tr, "", true);
		}

		for (String value : values) {
			addHeaderCell(tr, value, true);
		}
	}

	public int getNumberOfRows() {
		return numRows;
	}

	public int getNumberOfColumns() {
		return numCols;
	}

	/**
	 * For each (i, j) this scans the stored cells in insertion order, parsing row and col from the
	 * first two classes, and replaces the children of the first match with the new Text. A 2x3
	 * table thus runs up to 6 scans of 6 cells. Positions with no stored cell are skipped.
	 */
	public void refresh(String[][] values) {
		final HtmlTag[][] valuesTag = Text.asText(values);

		for (int i = 0; i < valuesTag.length; i++) {
			for (int j = 0; j < valuesTag[i].length; j++) {
				for (final HtmlTag tag : this.content.keySet()) {
					final String[] classes = this.content.get(tag);
					int row = Integer.parseInt(classes[0].replace("row_", ""));
					int col = Integer.parseInt(classes[1].replace("col_", ""));

					if (row == i && col == j) {
						tag.clear();
						tag.deleteClass("value_");
						tag.add(valuesTag[row][col]);
						break;
					}
				}
			}
		}
	}

	public void refresh(String[] values) {
		final HtmlTag[] valuesTag = Text.asText(values);

		// Matches on the row class only, so the first stored cell of row i takes values[i]; in a
		// vertical table that is the row's only cell.
		for (int i = 0; i < valuesTag.length; i++) {
			for (final HtmlTag tag : this.content.keySet()) {
				final String[] classes = this.content.get(tag);
				int row = Integer.parseInt(classes[0].replace("row_", ""));

				if (row == i) {
					tag.clear();
					tag.deleteClass("value_");
					tag.add(valuesTag[row]);
					break;
				}
			}
		}
	}

	@Override
	protected String getStyle() {
		return "table, th, td { border: 1px solid black; }" 
				+ ".table__header{ background-color: aliceblue; width: 10%; white-space: nowrap; }"
				+ "table { border-collapse: collapse; }"
				+ "td{ padding: 5px; background-color: white; }"
				+ "table{ width: 100%; font-size: 13px; }";
	}

	/**
	 * Clears the stored cells, disposes every SWT child of base and resets the counters, so a
	 * later build starts at row 0.
	 */
	public void dispose() {
		clearContent();

		for (final Control child : this.base.getChildren()) {
			child.dispose();
		}
		
		this.numCols = 0;
		this.numRows = 0;
		this.row = 0;
		this.col = 0;
	}

	public void clearContent() {
		// remove empties each td's classes and children but leaves it in its Tr, where it still
		// renders as an empty cell.
		for (final HtmlTag tag : this.content.keySet()) {
			tag.remove();
		}

		this.content.clear();
	}

	@Override
	public String getResult() {
		return body.toString();
	}

}
