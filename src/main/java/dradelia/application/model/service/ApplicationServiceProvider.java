/*
 * Keeps the problem type and locale in memory; the type starts as Ranking and the locale as the
 * default locale's language code, such as "en".
 */
package dradelia.application.model.service;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.helper.locale.LocaleHelper;

import java.util.Locale;

public class ApplicationServiceProvider implements IApplicationService {

	private ProblemType problemType = ProblemType.Ranking;

	private String currentLocale;

	public ApplicationServiceProvider() {
		// Goes through the setter rather than the field so LocaleHelper gets the locale at
		// construction too.
		setCurrentLocale(Locale.getDefault().getLanguage());
	}

	@Override
	public ProblemType getProblemType() {
		return problemType;
	}

	@Override
	public void setProblemType(ProblemType problemType) {
		this.problemType = problemType;
	}

	@Override
	public String getCurrentLocale() {
		return currentLocale;
	}

	@Override
	public void setCurrentLocale(String locale) {
		// Every change also reaches LocaleHelper, so both hold the same locale while it is set
		// only here.
		currentLocale = locale;
		// ExtensionRegistry reads the locale from LocaleHelper
		LocaleHelper.setLocale(locale);
	}
}
