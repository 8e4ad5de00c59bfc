/*
 * The body element, with or without CSS classes given at construction.
 */
package dradelia.helper.html.tags;

public class Body extends HtmlTag {
	
	public Body(String[] classes) {
		super("body", classes);
		
		
	}
	
	public Body() {
		super("body");
	}

}
