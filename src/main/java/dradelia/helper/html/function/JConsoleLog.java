/*
 * Registers a named function in an SWT Browser that page scripts can call; each call passes its
 * argument array to DH.out and returns null.
 */
package dradelia.helper.html.function;

import dradelia.helper.debug.DH;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;

public class JConsoleLog extends BrowserFunction {
	 public JConsoleLog (Browser browser, String name) {
		super (browser, name);
	}

	public Object function (Object[] arguments) {
		DH.out(arguments);
		return null;
	}

}
