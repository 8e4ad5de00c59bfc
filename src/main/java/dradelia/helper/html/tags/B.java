/*
 * The b element, which the tables use to bold header text, with optional classes.
 */
package dradelia.helper.html.tags;

public class B extends HtmlTag {

	public B(String[] classes) {
		super("b", classes);
		
	}
	
	public B() {
		super("b");
	}


}
