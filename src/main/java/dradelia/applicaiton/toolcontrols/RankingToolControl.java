/*
 * Shows a styled button labelled with the application's current problem type. A click switches to
 * the framework perspective and announces it on the topic the perspective menu buttons listen to.
 * It then runs ChangeProblemTypeHandler and relabels the button from the service, so the text
 * shows the type after the handler ran.
 */
package dradelia.applicaiton.toolcontrols;

import dradelia.application.debug.handler.ChangeProblemTypeHandler;
import dradelia.application.handlers.PerspectiveSwitcher;
import dradelia.application.model.IApplicationService;
import dradelia.model.ui.service.UiService;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.e4.ui.model.application.ui.menu.MToolControl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Composite;
import org.lorissecuro.ui.CustomButton;

public class RankingToolControl {

	@Inject MToolControl toolControl;

	@Inject IEclipseContext context; 
	
	@Inject IEventBroker broker;

	@Inject IApplicationService appService;

	/**
	 * Same topic string as MenuItemToolControl, so posts from here reach those buttons'
	 * subscribers.
	 */
	private final static String ID = "TOPIC_WINDOW_TRIMBAR";
	

	CustomButton cb;
	
	@PostConstruct
	public void createControls(Composite parent) {
		
		cb = new CustomButton(parent, SWT.NONE);
		
		cb.setText(appService.getProblemType().toString());
		
		// Normal, selected and pressed states share the same colours and only the hover background
		// differs, while colour transitions are turned off below.
		cb.setBackground(UiService.COLOR_SECONDARY); 
		cb.setForeground(UiService.COLOR_SECONDARY_FG);
		cb.setBackgroundSelected(UiService.COLOR_SECONDARY);
		cb.setForegroundSelected(UiService.COLOR_SECONDARY_FG);
		cb.setBackgroundHover(UiService.COLOR_SECONDARY_HOVER);
		cb.setForegroundHover(UiService.COLOR_SECONDARY_FG);
		cb.setBackgroundPressed(UiService.COLOR_SECONDARY);
		cb.setForegroundPressed(UiService.COLOR_SECONDARY_FG);	
		cb.setBorderWidth(0);
		cb.setBorder2Width(0);
		
		cb.setColorTransition(false);
		
		UiService.setFont(cb, UiService.FONT_BUTTON);
		UiService.setFontSize(cb, 16);


		UiService.setGridData(cb, 9, 9, true, true);
		
		cb.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseUp(MouseEvent e) {
				String perspective = "dradelia.application.perspective.framework";
				ContextInjectionFactory.make(PerspectiveSwitcher.class, context).changePerspective(perspective);
				// Posted before the handler runs, so the menu buttons select the framework entry.
				broker.post(ID, perspective);
				ContextInjectionFactory.make(ChangeProblemTypeHandler.class, context).execute();
				// Read again after execute, so the label shows whatever type the handler left in
				// the service.
				cb.setText(appService.getProblemType().toString());
			}

		});


	}

}
