/*
 * Fills the rating menu of the main window with one item per method when the handler is built, and
 * each item fires the select-method command with that method's id as parameter. Running the
 * command switches to the phase perspective through a PerspectiveSwitcher made in this context,
 * then posts the chosen Method on TOPIC_METHOD/LOAD. Any event under TOPIC_FRAMEWORK refreshes
 * which items are visible from each method's canBeExecuted, working on the menu that buildMenu
 * stored.
 */
package dradelia.application.handlers;

import dradelia.entity.method.Method;
import dradelia.model.method.service.IMethodService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.MApplication;
import org.eclipse.e4.ui.model.application.commands.MCommand;
import org.eclipse.e4.ui.model.application.commands.MParameter;
import org.eclipse.e4.ui.model.application.ui.basic.MWindow;
import org.eclipse.e4.ui.model.application.ui.menu.MHandledMenuItem;
import org.eclipse.e4.ui.model.application.ui.menu.MMenu;
import org.eclipse.e4.ui.model.application.ui.menu.MMenuElement;
import org.eclipse.e4.ui.workbench.modeling.EModelService;

public class SelectMethodHandler {

	@Inject
	MApplication application;

	@Inject
	EModelService modelService;

	@Inject
	MApplication app;

	@Inject
	IMethodService methodService;

	@Inject
	IEclipseContext context;

	@Inject
	IEventBroker broker;

	MMenu menu;

	/**
	 * The trailing wildcard subscribes to every sub-topic of TOPIC_FRAMEWORK.
	 */
	private static final String REFRESH_SUB_ID = "TOPIC_FRAMEWORK/*";

	@PostConstruct
	private void postConstruct() {
		buildMenu();
	}

	@Execute
	public void execute(@Optional ParameterizedCommand command) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) command.getParameterMap();
		String methodID = map.get("dradelia.application.commandparameter.rating.selectmethod");

		// Switch perspective
		PerspectiveSwitcher router = ContextInjectionFactory.make(PerspectiveSwitcher.class, context);
		// The switch is requested before the load event is posted, and the manager may refuse it
		// without stopping the load.
		router.changePerspective("dradelia.application.perspective.phase");

		// The method is found again by id among all methods; findFirst().get() throws
		// NoSuchElementException when none matches.
		broker.post("TOPIC_METHOD/LOAD",
				Arrays.stream(methodService.getAll()).filter(k -> k.getId().equals(methodID)).findFirst().get());
	}

	private void buildMenu() {
		Method[] methods = methodService.getAll();

		String commandId = "dradelia.application.command.rating.selectmethod";
		String menuId = "dradelia.application.menu.rating";
		String windowId = "dradelia.application.trimmedwindow.dradelia";

		MWindow window = (MWindow) modelService.find(windowId, application);
		// Only the first command with this id is used; get(0) throws when the model holds none.
		MCommand command = modelService.findElements(app, commandId, MCommand.class, null).get(0);

		MMenu mainMenu = window.getMainMenu();

		// The rating menu is searched only among the main menu's direct children.
		menu = (MMenu) mainMenu.getChildren().stream().filter(k -> k.getElementId().equals(menuId)).findFirst().get();

		for (Method method : methods) {
			MHandledMenuItem menuItem = modelService.createModelElement(MHandledMenuItem.class);

			MParameter parameter = modelService.createModelElement(MParameter.class);

			menuItem.setLabel(method.getName());
			menuItem.setCommand(command);

			// Methods that cannot run still get an item, only hidden, so the refresh can show it
			// later.
			if (!method.canBeExecuted()) {
				menuItem.setVisible(false);
			}

			parameter.setName("dradelia.application.commandparameter.rating.selectmethod");
			parameter.setValue(method.getId());

			menuItem.getParameters().add(parameter);
			menu.getChildren().add(menuItem);
		}
	}

	@Inject
	@Optional
	private void subscribeClear(@UIEventTopic(REFRESH_SUB_ID) Map<String, String> event) {
		Method[] methods = methodService.getAll();

		for (MMenuElement menuItem : menu.getChildren()) {
			String label = menuItem.getLabel();
			// Items are matched back to methods by label, that is by method name; with duplicate
			// names each item takes the first such method, and a label with no method throws.
			Method method = Arrays.stream(methods).filter(k -> k.getName().equals(label)).findFirst().get();
			boolean canBeExecuted = method.canBeExecuted();
			menuItem.setVisible(canBeExecuted);
		}
	}
}
