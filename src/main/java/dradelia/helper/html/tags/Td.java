/*
 * A td cell element, with or without CSS classes given at construction.
 */
package dradelia.helper.html.tags;

public class Td extends HtmlTag {
	
	public Td() {
		super("td");
	}

	public Td(String[] classes) {
		super("td", classes);
	}
	

}
