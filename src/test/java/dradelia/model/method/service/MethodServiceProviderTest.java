/*
 * Builds an Eclipse extension registry from the project's plugin.xml outside OSGi and makes it the
 * default. Through e4 injection, it checks that MethodServiceProvider lists the registered methods
 * in order. It also checks that BaseRegistry reads an attribute by extension id and throws for an
 * unknown id.
 */
package dradelia.model.method.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.service.ApplicationServiceProvider;
import dradelia.entity.extensionenum.ExtensionEnum;
import dradelia.entity.method.Method;
import dradelia.helper.extensionpoint.BaseRegistry;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.jupiter.api.Test;

/** The methods that plugin.xml registers, read through a registry made outside OSGi. */
class MethodServiceProviderTest {

	/**
	 * The constant's name selects the attribute that is read from an extension.
	 */
	enum Attr implements ExtensionEnum {
		name
	}

	@Test
	void readsTheMethodsOfPluginXml() throws Exception {
		// A registry made with a master token accepts contributions only with that token, so the
		// same object is passed to both calls.
		Object token = new Object();
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		try (InputStream in = new FileInputStream("plugin.xml")) {
			// Contributing under "dradelia.application" lets the point ids in plugin.xml resolve
			// under that namespace, such as "dradelia.application.method".
			registry.addContribution(in, ContributorFactorySimple.createContributor("dradelia.application"), false, "plugin.xml", null, token);
		}
		RegistryFactory.setDefaultRegistryProvider(() -> registry);

		IEclipseContext ctx = EclipseContextFactory.create();
		// The application service is put into the context first, so injection into
		// MethodServiceProvider finds an IApplicationService.
		ctx.set(IApplicationService.class, ContextInjectionFactory.make(ApplicationServiceProvider.class, ctx));
		Method[] methods = ContextInjectionFactory.make(MethodServiceProvider.class, ctx).getAll();
		assertArrayEquals(new String[] { "AHP", "AHPSort" }, Arrays.stream(methods).map(Method::getName).toArray());

		BaseRegistry methodRegistry = new BaseRegistry("dradelia.application.method");
		assertEquals("AHPSort", methodRegistry.getAttributeFromId("dradelia.method.ahpsort", Attr.name));
		// An id that no extension declares throws instead of returning null.
		assertThrows(BaseRegistry.InvalidExtensionIdentifier.class, () -> methodRegistry.getAttributeFromId("dradelia.method.none", Attr.name));
	}
}
