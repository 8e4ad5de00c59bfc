/*
 * Offers each GenericHtmlTable layout for plain strings, wrapping every value in a Text tag
 * through Text.asText before the parent builds the table.
 */
package dradelia.helper.html.table;

import dradelia.helper.html.tags.Text;

import org.eclipse.swt.widgets.Composite;

public class HtmlTextTable extends GenericHtmlTable {

	/**
	 * True gives one value per row, false a single row of values.
	 */
	public HtmlTextTable(Composite base, String[] values, boolean vertical) {
		super(base, Text.asText(values), vertical);
	}
	
	public HtmlTextTable(Composite base, String[] values, String[] headers, boolean vertical) {
		super(base, Text.asText(values), headers, vertical);
	}
	
	public HtmlTextTable(Composite base, String[][] values, String[] colHeaders, String[] rowHeaders) {
		super(base, Text.asText(values), colHeaders, rowHeaders);
	}
	
	public HtmlTextTable(Composite base, String[][] values, String[] colHeaders) {
		super(base, Text.asText(values), colHeaders);
	}
	
}
