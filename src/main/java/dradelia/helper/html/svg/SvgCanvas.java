/*
 * Empty base type held by SvgBrowser; subclasses supply their markup through toString.
 */
package dradelia.helper.html.svg;

public class SvgCanvas {

	public SvgCanvas() {
		
	}
	
}
