/*
 * Builds a test page in the widget's browser. Two function objects are made on the browser under
 * the names jConsoleLog and prueba, and the markup is two buttons whose onclick calls a() and
 * out(). The script comes from exp.js and is loaded on render.
 */
package dradelia.helper.html;

import dradelia.helper.FileHelper;
import dradelia.helper.html.function.JConsoleFunction;
import dradelia.helper.html.function.JConsoleLog;

import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.FrameworkUtil;

public class HtmlExp extends HtmlWidget {

	private StringBuilder html = new StringBuilder();

	public HtmlExp(Composite base) {
		super(base);

		// Pasar funcion a js
		new JConsoleLog(browser, "jConsoleLog");
		new JConsoleFunction(browser, "prueba");

		html.append("<button type=\"button\" onclick=\"a();\">Click Me!</button>");
		html.append("<button type=\"button\" onclick=\"out();\">Click Me!</button>");
	}

	@Override
	protected String getResult() {
		return html.toString();
	}

	@Override
	String getScript() {
		return FileHelper.readFile("./assets/js/exp.js", FrameworkUtil.getBundle(this.getClass()));
	}
}
