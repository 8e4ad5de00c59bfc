/*
 * Builds the list of methods from the extension point's registrations after injection, and hands
 * out copies of that list.
 */
package dradelia.model.method.service;

import dradelia.application.model.ProblemType;
import dradelia.entity.method.Method;
import dradelia.helper.extensionpoint.BaseRegistry;
import dradelia.helper.extensionpoint.ExtensionRegistry;

import java.util.ArrayList;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

public class MethodServiceProvider implements IMethodService {

	private static final String EXTENSION_POINT = "dradelia.application.method";

	@Inject
	IEclipseContext context;

	private final ArrayList<Method> methods = new ArrayList<>();

	/**
	 * Runs after injection, so the context is already set when each method is injected.
	 */
	@PostConstruct
	private void init() {
		// Read once, in registration order
		BaseRegistry registry = new BaseRegistry(EXTENSION_POINT);
		for (ExtensionRegistry er : registry.getAllRegistries()) {
			// problemType must name a ProblemType constant exactly, or valueOf throws and init
			// stops.
			Method method = new Method(er.getAttribute("uid"), er.getAttribute("name"),
					ProblemType.valueOf(er.getAttribute("problemType")));
			// Fills the method's injected fields from the same context.
			ContextInjectionFactory.inject(method, context);
			methods.add(method);
		}
	}

	@Override
	public Method[] getAll() {
		return methods.toArray(new Method[0]);
	}
}
