/*
 * Prints the new locale together with the current value of X and a translated Messages entry
 * whenever the locale change topic is posted, while setX changes the printed number.
 */
package dradelia.application.addons;

import dradelia.entity.domain.messages.Messages;

import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.ui.di.UIEventTopic;

public class Pruebas {
	
	@Inject
	@Translation
	private Messages domainMessages;

	public int X = 0;
	
	public Pruebas() {
		
	}

	@PostConstruct
	private void init() {
	}
	
	public void setX(int x) {
		X = x;
	}
	
	@Inject
	@Optional
	private void getNotified(
			@UIEventTopic("org/eclipse/e4/core/NLS/LOCALE_CHANGE") Locale s) {
		System.out.println(s + " " + X);
		System.out.println(domainMessages.Domain_entity);
	}
	

}
