/*
 * A tr row element, with or without CSS classes given at construction.
 */
package dradelia.helper.html.tags;

public class Tr extends HtmlTag {
	
	public Tr() {
		super("tr");
	}

	public Tr(String[] classes) {
		super("tr", classes);
	}
	

}
