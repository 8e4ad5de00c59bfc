/*
 * Groups the builds that share one main/other/left/right type combination.
 */
package dradelia.entity.preferences.preferencecollection;

import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.ahppreferences.PreferenceCollectionKey;
import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The builds of one main/other/left/right type combination, one build per main/other pair.
 */
public class PreferenceCollection {

	public enum Fields implements ExtensionEnum {
		PreferenceCollections, PreferenceCollection, mainType, otherType, leftType, rightType
	}

	private PreferenceBuild[] builds;

	public PreferenceCollection(PreferenceBuild[] builds) {
		this.builds = builds;
	}

	/**
	 * Made of the types of the first build's elements.
	 */
	public PreferenceCollectionKey getKey() {
		// Reads only builds[0] and its first left and right elements, so an empty builds array or
		// an empty left or right array throws ArrayIndexOutOfBoundsException.
		PreferenceBuild build = builds[0];
		return new PreferenceCollectionKey(build.getMainElement().getType(), build.getOtherElement().getType(), build.getLeftElements()[0].getType(), build.getRightElements()[0].getType());
	}

	public ProblemElement[] getAllMainElements() {
		// The LinkedHashSet drops repeats by equals but keeps first-seen order; for example,
		// builds (A,X), (A,Y), (B,X) give mains [A, B].
		Set<ProblemElement> elements = new LinkedHashSet<ProblemElement>();
		for (PreferenceBuild build : builds)
			elements.add(build.getMainElement());
		return elements.toArray(new ProblemElement[0]);
	}

	public ProblemElement[] getAllOtherElements() {
		Set<ProblemElement> elements = new LinkedHashSet<ProblemElement>();
		for (PreferenceBuild build : builds)
			elements.add(build.getOtherElement());
		return elements.toArray(new ProblemElement[0]);
	}

	/**
	 * The build of that main/other pair, or null.
	 */
	public PreferenceBuild getBuild(ProblemElement main, ProblemElement other) {
		// Matches by reference (==), not equals, and returns the first build found when several
		// share a pair.
		for (PreferenceBuild build : builds)
			if (build.getMainElement() == main && build.getOtherElement() == other)
				return build;
		return null;
	}
}
