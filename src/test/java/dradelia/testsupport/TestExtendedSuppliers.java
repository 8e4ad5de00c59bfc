package dradelia.testsupport;

import java.lang.annotation.Annotation;
import java.util.Locale;
import java.util.ResourceBundle;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.suppliers.ExtendedObjectSupplier;
import org.eclipse.e4.core.di.suppliers.IObjectDescriptor;
import org.eclipse.e4.core.di.suppliers.IRequestor;
import org.eclipse.e4.core.internal.di.osgi.ProviderHelper;
import org.eclipse.e4.core.internal.services.MessageFactoryServiceImpl;
import org.eclipse.e4.core.internal.services.TranslationObjectSupplier;
import org.eclipse.e4.core.services.nls.IMessageFactoryService;
import org.eclipse.e4.core.services.nls.Translation;
import org.eclipse.e4.core.services.translation.ResourceBundleProvider;
import org.eclipse.e4.core.services.translation.TranslationService;

/**
 * Test-only hook: outside OSGi e4 finds no supplier for @Translation. ProviderHelper keeps the
 * suppliers in a protected static map (internal API); this subclass, outside the signed e4
 * packages, puts one there that fills @Message classes from OSGI-INF/l10n/bundle*.properties.
 */
public final class TestExtendedSuppliers extends ProviderHelper {
	private TestExtendedSuppliers() {
	}

	public static void register(Class<? extends Annotation> qualifier, ExtendedObjectSupplier supplier) {
		synchronized (extendedSuppliers) {
			extendedSuppliers.put(qualifier.getName(), supplier);
		}
	}

	public static void unregister(Class<? extends Annotation> qualifier) {
		synchronized (extendedSuppliers) {
			extendedSuppliers.remove(qualifier.getName());
		}
	}

	/** Makes @Translation work in the given context, with the texts of the given language. */
	public static void installTranslation(IEclipseContext context, String language) {
		context.set(TranslationService.LOCALE, Locale.forLanguageTag(language));
		context.set(IMessageFactoryService.class, new MessageFactoryServiceImpl());
		context.set(ResourceBundleProvider.class, new ResourceBundleProvider() {
			@Override
			public ResourceBundle getResourceBundle(org.osgi.framework.Bundle bundle, String locale) {
				return ResourceBundle.getBundle("OSGI-INF/l10n/bundle", Locale.forLanguageTag(locale.replace('_', '-')),
						ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
			}
		});
		TranslationObjectSupplier supplier = new TranslationObjectSupplier();
		ContextInjectionFactory.inject(supplier, context);
		register(Translation.class, new ExtendedObjectSupplier() {
			@Override
			public Object get(IObjectDescriptor descriptor, IRequestor requestor, boolean track, boolean group) {
				return supplier.get(descriptor, requestor, false, group);
			}
		});
	}
}
