/*
 * Holds one main/other pair's preference indexes in an int matrix with a row per left element and
 * a column per right element; for example, 3 left and 2 right give a 3×2 matrix. Cells are
 * addressed by element: set and get find each element's position with indexOf, which uses equals
 * and a linear search. Unset cells read 0. An element missing from its array gives position -1, so
 * the access throws ArrayIndexOutOfBoundsException.
 */
package dradelia.entity.ahppreferences;

import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.Arrays;

/**
 * The preferences of one main/other pair: a left-by-right matrix of preference indexes.
 */
public class PreferenceBuild {

	public enum Fields implements ExtensionEnum {
		PreferenceBuild, mainProblemElement, otherProblemElement, leftElements, rightElements, leftProblemElement, rightProblemElement, Preference
	}

	private ProblemElement mainElement;
	private ProblemElement otherElement;
	private ProblemElement[] leftElements;
	private ProblemElement[] rightElements;
	private int[][] matrix;

	public PreferenceBuild(ProblemElement main, ProblemElement other, ProblemElement[] left, ProblemElement[] right) {
		mainElement = main;
		otherElement = other;
		leftElements = left;
		rightElements = right;
		// The size is fixed here; the stored arrays are the ones passed in, so changing their
		// length later would break the positions.
		matrix = new int[left.length][right.length];
	}

	public void set(ProblemElement left, ProblemElement right, int index) {
		matrix[position(leftElements, left)][position(rightElements, right)] = index;
	}

	public int get(ProblemElement left, ProblemElement right) {
		return matrix[position(leftElements, left)][position(rightElements, right)];
	}

	private int position(ProblemElement[] elements, ProblemElement element) {
		return Arrays.asList(elements).indexOf(element);
	}

	public ProblemElement getMainElement() {
		return mainElement;
	}

	public ProblemElement getOtherElement() {
		return otherElement;
	}

	public ProblemElement[] getLeftElements() {
		return leftElements;
	}

	public ProblemElement[] getRightElements() {
		return rightElements;
	}
}
