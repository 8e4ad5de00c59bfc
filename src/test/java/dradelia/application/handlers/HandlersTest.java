/*
 * Runs the application's handlers against a small e4 model with proxy-based fake workbench
 * services. setUp fills one context with real model services and with a PerspectiveManager whose
 * answer the test steers through the answer field. It also sets fakes that record what the
 * handlers do: posted or sent events go into posted, and perspective switches go into switched.
 * The model holds a window whose main menu has a language and a rating menu, a perspective stack
 * with the framework and phase perspectives, and the select-method command. Handlers are made from
 * the context after setUp, so they receive these fakes.
 */
package dradelia.application.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dradelia.application.PerspectiveManager;
import dradelia.application.debug.handler.ChangeProblemTypeHandler;
import dradelia.application.model.IApplicationService;
import dradelia.application.model.ProblemType;
import dradelia.application.model.service.ApplicationServiceProvider;
import dradelia.entity.method.Method;
import dradelia.helper.locale.LocaleHelper;
import dradelia.model.domain.service.DomainServiceProvider;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.method.service.IMethodService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementServiceProvider;
import dradelia.model.valuation.service.IValuationService;
import dradelia.model.valuation.service.ValuationServiceProvider;
import dradelia.testsupport.TestExtendedSuppliers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.CommandManager;
import org.eclipse.core.commands.IParameter;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.commands.Parameterization;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.core.services.nls.ILocaleChangeService;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.MApplicationElement;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MCommandsFactory;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.impl.ApplicationFactoryImpl;
import org.eclipse.e4.ui.model.application.ui.advanced.MAdvancedFactory;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspective;
import org.eclipse.e4.ui.model.application.ui.advanced.MPerspectiveStack;
import org.eclipse.e4.ui.model.application.ui.basic.MBasicFactory;
import org.eclipse.e4.ui.model.application.ui.basic.MTrimmedWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuFactory;
import org.eclipse.e4.ui.workbench.modeling.EModelService;
import org.eclipse.e4.ui.workbench.modeling.EPartService;
import org.eclipse.emf.ecore.EObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The application's handlers on a small model, with fake workbench services. */
class HandlersTest {

	/**
	 * Ids of the two perspectives that setUp puts in the stack.
	 */
	static final String FRAMEWORK = "dradelia.application.perspective.framework";
	static final String PHASE = "dradelia.application.perspective.phase";

	final IEclipseContext ctx = EclipseContextFactory.create();
	/**
	 * Topic to data. Insertion order lets a test read the first event, and a repeated topic keeps
	 * its first position but takes the latest data.
	 */
	final Map<String, Object> posted = new LinkedHashMap<>();
	/**
	 * Each perspective passed to switchPerspective, in call order.
	 */
	final List<MPerspective> switched = new ArrayList<>();
	/** What the perspective manager answers; null: the id asked for. */
	String answer;
	IApplicationService appService;
	MApplication app;
	MMenu rating;
	Method ahp, ahpSort;

	@BeforeEach
	void setUp() {
		// Installed first, so anything made later that injects translated messages finds them.
		TestExtendedSuppliers.installTranslation(ctx, "en");
		appService = new ApplicationServiceProvider();
		ctx.set(IApplicationService.class, appService);
		// post and send are recorded the same way, topic a[0] to data a[1]; every call on the fake
		// answers true.
		ctx.set(IEventBroker.class, fake(IEventBroker.class, (name, a) -> {
			if (name.equals("post") || name.equals("send"))
				posted.put((String) a[0], a[1]);
			return true;
		}));
		ctx.set(EModelService.class, fake(EModelService.class, this::modelService));
		// The parts fake records switchPerspective and answers null to every call.
		ctx.set(EPartService.class, fake(EPartService.class, (name, a) -> {
			if (name.equals("switchPerspective"))
				switched.add((MPerspective) a[0]);
			return null;
		}));
		// Answers the id asked for while answer is null, so switches pass by default.
		ctx.set(PerspectiveManager.class, new PerspectiveManager() {
			@Override
			public String process(String perspective) {
				return answer == null ? perspective : answer;
			}
		});
		ctx.set(IProblemElementService.class, new ProblemElementServiceProvider());
		ctx.set(IDomainService.class, new DomainServiceProvider());
		// Made after the problem element and domain services are set, so its injection can resolve
		// them from this context.
		ctx.set(IValuationService.class, ContextInjectionFactory.make(ValuationServiceProvider.class, ctx));

		// The test methodRunsOnlyOnItsProblemType shows that canBeExecuted follows appService's
		// problem type. The Methods are injected from the context so they can see that service.
		ahp = new Method("dradelia.method.ahp", "AHP", ProblemType.Ranking);
		ahpSort = new Method("dradelia.method.ahpsort", "AHPSort", ProblemType.Sorting);
		ContextInjectionFactory.inject(ahp, ctx);
		ContextInjectionFactory.inject(ahpSort, ctx);
		// Lists both methods, in the order the rating menu shows them.
		ctx.set(IMethodService.class, (IMethodService) () -> new Method[] { ahp, ahpSort });

		// Built by hand. The handlers reach these elements through the fake model service by
		// element id, so the ids must match.
		app = ApplicationFactoryImpl.eINSTANCE.createApplication();
		MTrimmedWindow window = MBasicFactory.INSTANCE.createTrimmedWindow();
		window.setElementId("dradelia.application.trimmedwindow.dradelia");
		MMenu mainMenu = MMenuFactory.INSTANCE.createMenu();
		MMenu language = MMenuFactory.INSTANCE.createMenu();
		language.setElementId("dradelia.application.menu.language");
		rating = MMenuFactory.INSTANCE.createMenu();
		rating.setElementId("dradelia.application.menu.rating");
		mainMenu.getChildren().add(language);
		mainMenu.getChildren().add(rating);
		window.setMainMenu(mainMenu);
		MPerspectiveStack stack = MAdvancedFactory.INSTANCE.createPerspectiveStack();
		for (String id : new String[] { FRAMEWORK, PHASE }) {
			MPerspective perspective = MAdvancedFactory.INSTANCE.createPerspective();
			perspective.setElementId(id);
			stack.getChildren().add(perspective);
		}
		window.getChildren().add(stack);
		app.getChildren().add(window);
		// The command that select-method menu items point to, as checked on item.getCommand().
		MCommand command = MCommandsFactory.INSTANCE.createCommand();
		command.setElementId("dradelia.application.command.rating.selectmethod");
		app.getCommands().add(command);
		ctx.set(MApplication.class, app);
	}

	/**
	 * JDK proxy over one interface. hashCode, equals and toString are answered by identity and
	 * type name, so proxies behave in maps and comparisons. Every other call goes to answer with
	 * the method name and arguments; for a call with no arguments, a is null.
	 */
	@SuppressWarnings("unchecked")
	static <T> T fake(Class<T> type, BiFunction<String, Object[], Object> answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, a) -> switch (m.getName()) {
			case "hashCode" -> System.identityHashCode(proxy);
			case "equals" -> proxy == a[0];
			case "toString" -> type.getName();
			default -> answer.apply(m.getName(), a);
		});
	}

	/**
	 * Dispatches by method name. find takes (id, root) and returns the first match or null;
	 * findElements takes (root, id, type) and returns a list. createModelElement gives a parameter
	 * for MParameter and a handled menu item for anything else; every other call returns null.
	 */
	private Object modelService(String name, Object[] a) {
		switch (name) {
		case "find":
			return elements((EObject) a[1], (String) a[0], Object.class).findFirst().orElse(null);
		case "findElements":
			return elements((EObject) a[0], (String) a[1], (Class<?>) a[2]).collect(Collectors.toList());
		case "createModelElement":
			return a[0] == MParameter.class ? MCommandsFactory.INSTANCE.createParameter() : MMenuFactory.INSTANCE.createHandledMenuItem();
		default:
			return null;
		}
	}

	/**
	 * eAllContents excludes the root, so it is added first; the search covers the root and then
	 * its contents in tree order. Elements that are not MApplicationElement, or that have another
	 * id or type, are dropped.
	 */
	private static Stream<Object> elements(EObject root, String id, Class<?> type) {
		List<Object> all = new ArrayList<>(List.of(root));
		root.eAllContents().forEachRemaining(all::add);
		return all.stream().filter(e -> e instanceof MApplicationElement && id.equals(((MApplicationElement) e).getElementId()) && type.isInstance(e));
	}

	/**
	 * Builds a real ParameterizedCommand with one parameter whose value is value. The fake
	 * IParameter answers false to isOptional and parameterId to any other call, which serves for
	 * its id and name.
	 */
	static ParameterizedCommand command(String parameterId, String value) throws Exception {
		CommandManager manager = new CommandManager();
		Command command = manager.getCommand("test.command");
		IParameter parameter = fake(IParameter.class, (name, a) -> name.equals("isOptional") ? (Object) false : parameterId);
		command.define("test", null, manager.getCategory("test.category"), new IParameter[] { parameter });
		return new ParameterizedCommand(command, new Parameterization[] { new Parameterization(parameter, value) });
	}

	@Test
	void methodRunsOnlyOnItsProblemType() {
		assertTrue(ahp.canBeExecuted());
		assertFalse(ahpSort.canBeExecuted());
		appService.setProblemType(ProblemType.Sorting);
		assertFalse(ahp.canBeExecuted());
		assertTrue(ahpSort.canBeExecuted());
	}

	@Test
	void changeProblemTypeTogglesAndPosts() {
		ChangeProblemTypeHandler handler = ContextInjectionFactory.make(ChangeProblemTypeHandler.class, ctx);
		handler.execute();
		assertEquals(ProblemType.Sorting, appService.getProblemType());
		Map.Entry<String, Object> event = posted.entrySet().iterator().next();
		assertTrue(event.getKey().startsWith("TOPIC_FRAMEWORK/"), event.getKey());
		assertTrue(event.getValue() instanceof Map, "SelectMethodHandler.subscribeClear takes a Map");
		handler.execute();
		assertEquals(ProblemType.Ranking, appService.getProblemType());
	}

	@Test
	void localeHandlerKeepsTheLastPartAndSetsBothLocales() throws Exception {
		List<String> changed = new ArrayList<>();
		// The fake answers every call with the boolean from changed.add.
		ctx.set(ILocaleChangeService.class, fake(ILocaleChangeService.class, (name, a) -> changed.add(String.valueOf(a[0]))));
		LocaleHandler handler = ContextInjectionFactory.make(LocaleHandler.class, ctx);
		String parameter = "dradelia.application.commandparameter.localeId";

		// Only the last dot-separated part of the parameter is used:
		// "dradelia.application.locale.es" becomes "es", and "en" stays "en".
		handler.execute(command(parameter, "dradelia.application.locale.es"));
		assertEquals(List.of("es"), changed);
		assertEquals("es", appService.getCurrentLocale());
		assertEquals("es", LocaleHelper.getLocale());

		handler.execute(command(parameter, "en"));
		assertEquals("en", changed.get(1));
		assertEquals("en", appService.getCurrentLocale());
		assertEquals("en", LocaleHelper.getLocale());
	}

	@Test
	void selectMethodHandlerBuildsRechecksAndRuns() throws Exception {
		SelectMethodHandler handler = ContextInjectionFactory.make(SelectMethodHandler.class, ctx);
		List<MMenuElement> items = rating.getChildren();
		assertEquals(2, items.size());
		assertEquals("AHP", items.get(0).getLabel());
		assertTrue(items.get(0).isVisible());
		assertEquals("AHPSort", items.get(1).getLabel());
		assertFalse(items.get(1).isVisible());
		MHandledMenuItem item = (MHandledMenuItem) items.get(1);
		assertEquals("dradelia.application.command.rating.selectmethod", item.getCommand().getElementId());
		assertEquals("dradelia.application.commandparameter.rating.selectmethod", item.getParameters().get(0).getName());
		assertEquals("dradelia.method.ahpsort", item.getParameters().get(0).getValue());

		// The TOPIC_FRAMEWORK/* event re-checks every item
		appService.setProblemType(ProblemType.Sorting);
		// Private, so it is called by reflection with an empty map, the shape of the event data.
		java.lang.reflect.Method subscribeClear = SelectMethodHandler.class.getDeclaredMethod("subscribeClear", Map.class);
		subscribeClear.setAccessible(true);
		subscribeClear.invoke(handler, new HashMap<String, String>());
		assertFalse(items.get(0).isVisible());
		assertTrue(items.get(1).isVisible());

		// Running with AHPSort's id switches to the phase perspective and posts that Method under
		// TOPIC_METHOD/LOAD.
		handler.execute(command("dradelia.application.commandparameter.rating.selectmethod", "dradelia.method.ahpsort"));
		assertEquals(PHASE, switched.get(0).getElementId());
		assertSame(ahpSort, posted.get("TOPIC_METHOD/LOAD"));
	}

	@Test
	void perspectiveSwitcherAsksTheManagerFirst() {
		PerspectiveSwitcher switcher = ContextInjectionFactory.make(PerspectiveSwitcher.class, ctx);
		// answer is null, so the manager lets phase through and the switch happens.
		switcher.changePerspective(PHASE);
		assertEquals(PHASE, switched.get(0).getElementId());

		// No perspective has this id in the model, so nothing is switched.
		switcher.changePerspective("dradelia.application.perspective.unknown");
		// An empty answer refuses framework, so switched still holds only the phase switch.
		answer = "";
		switcher.changePerspective(FRAMEWORK);
		assertEquals(1, switched.size());

		// The manager's answer is the id switched to; the trim bar hears the id asked for
		answer = FRAMEWORK;
		switcher.execute(PHASE);
		assertEquals(FRAMEWORK, switched.get(1).getElementId());
		assertEquals(PHASE, posted.get("TOPIC_WINDOW_TRIMBAR"));
	}
}
