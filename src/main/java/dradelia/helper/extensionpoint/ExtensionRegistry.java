/*
 * Wraps one configuration element and reads its attributes, preferring the value translated for
 * the locale that LocaleHelper reports. Child elements are wrapped the same way, and the raw
 * element is exposed so BaseRegistry can instantiate it.
 */
package dradelia.helper.extensionpoint;

import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.helper.locale.LocaleHelper;

import java.text.MessageFormat;
import java.util.Arrays;

import org.eclipse.core.runtime.IConfigurationElement;

public class ExtensionRegistry {

	private final IConfigurationElement configuration;

	public ExtensionRegistry(final IConfigurationElement element){
		this.configuration = element;
	}

	public String getAttribute(final ExtensionEnum element){
		return getAttribute(element.toString());
	}

	/**
	 * Gives null when there is no element or the attribute is absent. If the locale-aware read
	 * throws IllegalArgumentException, the untranslated attribute is read instead.
	 */
	public String getAttribute(final String element){
		String result = null;
		final String locale = LocaleHelper.getLocale();
		if (this.configuration!= null) {
			try {
				result = this.configuration.getAttribute(element, locale);
			} catch (final IllegalArgumentException ex) {
				//Idioma faltante o incorrecto
				result = this.configuration.getAttribute(element);
			}
		}

		return result;
	}

	public boolean getAttributeBoolean(final ExtensionEnum element){
		return getAttributeBoolean(element.toString());
	}

	public boolean getAttributeBoolean(final String element){
		// True only for the exact string "true"; "TRUE" or "yes" gives false.
		return getAttribute(element).equals("true");
	}

	public ExtensionRegistry[] getAttributeReferences(final ExtensionEnum element){
		return getAttributeReferences(element.toString());
	}

	public ExtensionRegistry[] getAttributeReferences(final String element){
		// Each child with the given name becomes its own wrapper, and no such children give an
		// empty array.
		final IConfigurationElement[] config = this.configuration.getChildren(element);
		return Arrays.stream(config).map(ExtensionRegistry::new).toArray(ExtensionRegistry[]::new);
	}

	@Override
	public String toString() {
		String template = "ExtensionRegistry: {0}";

		String arg = "";

		// Presence is tested with the locale-aware read, but the raw attribute is appended; id and
		// uid are joined without a separator, so id "a" with uid "b" prints ab.
		if (getAttribute("id") != null) {
			arg += this.configuration.getAttribute("id");
		}
		if (getAttribute("uid") != null) {
			arg += this.configuration.getAttribute("uid");
		}
		if (getAttribute("name") != null) {
			arg += ", " + this.configuration.getAttribute("name");
		}
        return MessageFormat.format(template, arg);
	}

	public IConfigurationElement getConfiguration(){
		return this.configuration;
	}

}
