/*
 * Runs as the preferences command handler and only prints an empty line.
 */
package dradelia.application.handlers;

import org.eclipse.e4.core.di.annotations.Execute;

public class PreferencesHandler {
	//Preferences

	@Execute
	public void execute() {
		System.out.println("");
	}
}
