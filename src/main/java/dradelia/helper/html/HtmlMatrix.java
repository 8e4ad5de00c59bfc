/*
 * Renders a grid of strings as an HTML table of class matrix with every cell in bold, built once
 * in the constructor; getResult returns the serialized body and getStyle loads the table's CSS
 * from the bundle's assets.
 */
package dradelia.helper.html;

import dradelia.helper.FileHelper;
import dradelia.helper.html.tags.B;
import dradelia.helper.html.tags.HtmlTag;
import dradelia.helper.html.tags.Table;
import dradelia.helper.html.tags.Td;
import dradelia.helper.html.tags.Text;
import dradelia.helper.html.tags.Tr;

import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.FrameworkUtil;

public class HtmlMatrix extends HtmlWidget {

	/**
	 * Each inner array becomes one table row with every cell in bold. Rows may differ in length.
	 */
	public HtmlMatrix(Composite base, String[][] values) {
		super(base);

		HtmlTag table = body.add(new Table());
		// The matrix class ties this table to the rules in ahpmatrix.css.
		table.addClass("matrix");

		for (String[] row : values) {
			HtmlTag tr = table.add(new Tr());

			for (String val : row) {
				HtmlTag td = tr.add(new Td());
				// add returns the added tag, so the text nests inside B, inside the cell.
				td.add(new B()).add(new Text(val));
			}
		}
	}

	@Override
	protected String getResult() {
		return body.toString();
	}

	@Override
	protected String getStyle() {
		// The stylesheet is read on each call, from the bundle holding this class.
		return FileHelper.readFile("./assets/css/ahpmatrix.css", FrameworkUtil.getBundle(this.getClass()));
	}

}
