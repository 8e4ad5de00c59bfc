/*
 * An SVG element tag: an HtmlTag subclass that adds nothing beyond the name constructor.
 */
package dradelia.helper.html.svg;

import dradelia.helper.html.tags.HtmlTag;

public class Tag extends HtmlTag {

	public Tag(String name) {
		super(name);
	}
	
}
