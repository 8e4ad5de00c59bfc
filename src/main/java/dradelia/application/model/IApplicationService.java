/*
 * Application-wide state: the current problem type and locale, readable and settable.
 */
package dradelia.application.model;

public interface IApplicationService {

	ProblemType getProblemType();

	void setProblemType(ProblemType problemType);

	String getCurrentLocale();

	void setCurrentLocale(String locale);
}
