/*
 * Checks that LocaleHelper.get returns one shared instance and that setLocale changes what
 * getLocale reports, then puts the prior locale back.
 */
package dradelia.helper.locale;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class LocaleHelperTest {

	@Test
	void oneSharedLocale() {
		String before = LocaleHelper.getLocale();
		LocaleHelper.setLocale("es");
		assertSame(LocaleHelper.get(), LocaleHelper.get());
		assertEquals("es", LocaleHelper.getLocale());
		LocaleHelper.setLocale("en");
		assertEquals("en", LocaleHelper.getLocale());
		LocaleHelper.setLocale(before);
	}
}
