/*
 * The table element, with or without CSS classes given at construction.
 */
package dradelia.helper.html.tags;

public class Table extends HtmlTag {

	public Table() {
		super("table");
	}

	public Table(String[] classes) {
		super("table", classes);
	}
	
}
