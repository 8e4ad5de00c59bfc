/*
 * Identifies a preference collection by four type names. equals compares all four strings, and
 * hashCode hashes the same four, so equal keys hash alike and work as map keys.
 */
package dradelia.entity.ahppreferences;

import java.util.Objects;

/**
 * The four element types of a preference collection; equal types give equal keys.
 */
public class PreferenceCollectionKey {

	private String mainType;
	private String otherType;
	private String leftType;
	private String rightType;

	public PreferenceCollectionKey(String mainType, String otherType, String leftType, String rightType) {
		this.mainType = mainType;
		this.otherType = otherType;
		this.leftType = leftType;
		this.rightType = rightType;
	}

	public String getMainType() {
		return mainType;
	}

	public String getOtherType() {
		return otherType;
	}

	public String getLeftType() {
		return leftType;
	}

	public String getRightType() {
		return rightType;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof PreferenceCollectionKey))
			return false;
		PreferenceCollectionKey other = (PreferenceCollectionKey) obj;
		// The comparison calls equals on this key's own fields, so a null type here throws
		// NullPointerException, while a null in the other key just compares unequal.
		return mainType.equals(other.mainType) && otherType.equals(other.otherType) && leftType.equals(other.leftType) && rightType.equals(other.rightType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mainType, otherType, leftType, rightType);
	}
}
