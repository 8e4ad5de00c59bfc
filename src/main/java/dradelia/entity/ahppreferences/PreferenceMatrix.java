package dradelia.entity.ahppreferences;

import dradelia.entity.extensionenum.ExtensionEnum;

/**
 * Names of the matrix part of a PreferenceBuild in the problem file.
 */
public class PreferenceMatrix {

	public enum Fields implements ExtensionEnum {
		PreferenceMatrix, preferenceIndex
	}
}
