/*
 * A problem element whose type is "Alternative"; Fields names the alternatives list in the problem
 * file.
 */
package dradelia.entity.problemelement.entities;

import dradelia.entity.extensionenum.ExtensionEnum;

public class Alternative extends ProblemElement {

	public static final String Type = "Alternative";

	public enum Fields implements ExtensionEnum {
		Alternatives
	}

	public Alternative(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}
}
