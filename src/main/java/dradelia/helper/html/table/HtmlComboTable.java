/*
 * Exposes only the grid layout of GenericHtmlTable, with column headers, row headers and cell tags
 * built by the caller.
 */
package dradelia.helper.html.table;

import dradelia.helper.html.tags.HtmlTag;

import org.eclipse.swt.widgets.Composite;

public class HtmlComboTable extends GenericHtmlTable {

	public HtmlComboTable(Composite base, HtmlTag[][] values, String[] colHeaders, String[] rowHeaders) {
		super(base, values, colHeaders, rowHeaders);
	}
}
