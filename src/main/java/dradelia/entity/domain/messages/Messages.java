/*
 * e4 translation holder for the domain entity's text.
 */
package dradelia.entity.domain.messages;

import org.eclipse.e4.core.services.nls.Message;

@Message
public class Messages {

	/**
	 * e4 fills this with the translation whose key is the field's name.
	 */
	public String Domain_entity;
}
