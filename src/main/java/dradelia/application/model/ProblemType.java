/*
 * The two kinds of problem the application can work on.
 */
package dradelia.application.model;

public enum ProblemType {
	Ranking, Sorting
}
