/*
 * Registers a named function in an SWT Browser that page scripts can call; each call passes its
 * argument array to DH.out and returns 1.
 */
package dradelia.helper.html.function;

import dradelia.helper.debug.DH;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;

public class JConsoleFunction extends  BrowserFunction {

	 public JConsoleFunction (Browser browser, String name) {
		super (browser, name);
	}

	public Object function (Object[] arguments) {
		DH.out(arguments);
		return 1;
	}

}
