/*
 * A div element, with or without CSS classes given at construction.
 */
package dradelia.helper.html.tags;

public class Div extends HtmlTag {
	
	public Div() {
		super("div");
	}
	
	public Div(String[] classes) {
		super("div", classes);
	}

}
