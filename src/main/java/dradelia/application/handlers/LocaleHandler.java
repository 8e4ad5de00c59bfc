/*
 * Switches the application language when the locale command runs. It reads the locale id
 * parameter, keeps only the text after its last dot, and passes that to the Eclipse locale service
 * and then to the application service.
 */
package dradelia.application.handlers;

import dradelia.application.model.IApplicationService;
import dradelia.helper.debug.DH;

import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;

public class LocaleHandler {
	// Locale/language change

	@Inject
	ILocaleChangeService lcs;
	@Inject
	IApplicationService appService;

	@Execute
	public void execute(@Optional ParameterizedCommand command) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) command.getParameterMap();
		String id = map.get("dradelia.application.commandparameter.localeId");
		// With no dot, lastIndexOf gives -1 and the whole id is kept; "x.y.es" gives "es".
		String locale = id.substring(id.lastIndexOf('.') + 1);

		DH.out("locale", "Cambiando locale a " + locale);
		lcs.changeApplicationLocale(locale);
		appService.setCurrentLocale(locale);
	}
}
