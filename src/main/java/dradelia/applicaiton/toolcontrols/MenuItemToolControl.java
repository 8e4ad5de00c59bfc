/*
 * Builds one toggle button for a perspective entry, set up from the tool control's persisted state
 * keys position, label and perspective. Clicking it switches to that perspective and posts the
 * perspective id on a shared event topic. Every instance subscribes to the same topic and selects
 * itself only when the posted id matches its own, so the button for the posted perspective becomes
 * selected and the others are deselected.
 */
package dradelia.applicaiton.toolcontrols;

import dradelia.application.handlers.PerspectiveSwitcher;
import dradelia.helper.ui.components.ActionButton;
import dradelia.model.ui.service.UiService;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.di.UIEventTopic;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;

public class MenuItemToolControl {

	@Inject MToolControl toolControl;

	@Inject IEclipseContext context; 
	
	@Inject IEventBroker broker;

	private final static String ID = "TOPIC_WINDOW_TRIMBAR";
	
	
	String currentPerspective = "";
	
	ActionButton button;

	@PostConstruct
	public void createControls(Composite parent) {
		
		
		UiService.setGridLayout(parent, 5, true);
		UiService.setGridDataAuto(parent);
		
		Map<String, String> state = toolControl.getPersistedState();
		
		// With position "2" and label "Gathering", the button text becomes "2. Gathering".
		String label = state.get("position") + ". " + state.get("label");
		
		currentPerspective = state.get("perspective");
				

		button = new ActionButton(parent, SWT.TOGGLE, 16);
		UiService.setGridData(button.getButton(), 9, 9, true, true);
		
		button.setText(label);
		
		button.setSelection(true);

		// Only the entry at position "1" starts selected, which replaces the selection set just
		// above.
		if (state.get("position").equals("1")) 
			button.setSelection(true);
		else 
			button.setSelection(false);

		
		
		button.getButton().addMouseListener(new MouseAdapter() {


			@Override
			public void mouseUp(MouseEvent e) {
				ContextInjectionFactory.make(PerspectiveSwitcher.class, context).changePerspective(currentPerspective);
				// Posting after the switch lets every instance, this one included, update its
				// selection through subscribe.
				broker.post(ID, currentPerspective);
			}

		});


	}

	@Inject 
	@Optional 
	private void subscribe(@UIEventTopic(ID) String perspective) {	
			// This also runs for posts from other controls that use the same topic string.
			if (perspective.equals(currentPerspective)) {
				button.setSelection(true);
			} else {
				button.setSelection(false);
			}
	}
	
	

}
