/*
 * A problem element whose type is "Expert", with a mail that starts null until setMail sets it.
 */
package dradelia.entity.problemelement.entities;

import dradelia.entity.extensionenum.ExtensionEnum;

public class Expert extends ProblemElement {

	public static final String Type = "Expert";

	/**
	 * Names used in the problem file for the experts list, the mail attribute and each expert.
	 */
	public enum Fields implements ExtensionEnum {
		Experts, mail, Expert
	}

	private String mail;

	public Expert(String name) {
		super(name);
	}

	@Override
	public String getType() {
		return Type;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}
}
