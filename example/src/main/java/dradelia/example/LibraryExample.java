/*
 * Runs the helper library without OSGi: it registers the application and model services in a new
 * Eclipse context and fills a problem with one expert, three alternatives and two criteria. It
 * then builds a decision matrix of 2-tuple valuations and a map of criterion weights. The same
 * matrix and weights go to a weighted-sum model and an AHP sensitivity model, whose preferences
 * and rankings are printed and then reused by the widgets. DradeliaIO saves to the path in
 * args[0], so a run with no argument stops with ArrayIndexOutOfBoundsException before any window
 * appears. Last, an SWT window shows each control in its own titled frame until it is closed.
 */
package dradelia.example;

import dradelia.application.model.IApplicationService;
import dradelia.application.model.service.ApplicationServiceProvider;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.sensitiveanalysismodel.ahp.mcc.AnalyticHierarchyProcessMCC;
import dradelia.entity.sensitiveanalysismodel.wsm.mcm.WeightedSumModelMCM;
import dradelia.entity.valuation.Valuation;
import dradelia.helper.DoubleHelper;
import dradelia.helper.data.HashMatrix;
import dradelia.helper.data.io.DradeliaIO;
import dradelia.helper.faq.FaqHelper;
import dradelia.helper.faq.interfaces.IMarkdownFAQ;
import dradelia.helper.html.HtmlExp;
import dradelia.helper.html.HtmlMarkdown;
import dradelia.helper.html.HtmlMatrix;
import dradelia.helper.html.svg.SvgBrowser;
import dradelia.helper.html.svg.chart.SvgChart;
import dradelia.helper.html.svg.components.LineSeries;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.helper.ui.components.ActionButton;
import dradelia.helper.ui.components.DecimalSpinner;
import dradelia.helper.ui.components.SliderCollector;
import dradelia.helper.ui.components.TableComboStatus;
import dradelia.helper.ui.components.ToggleButton;
import dradelia.helper.ui.components.ValidatedField;
import dradelia.helper.ui.components.WCollector;
import dradelia.helper.ui.components.listeners.IToggle;
import dradelia.helper.wtable.WTable;
import dradelia.helper.wtable.WTableModel;
import dradelia.model.ahp.referencepoint.service.IReferencePointService;
import dradelia.model.ahp.referencepoint.service.ReferencePointServiceProvider;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.ahppreferences.service.ProblemPreferencesServiceProvider;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.ahpsort.profileassignment.service.ProfileAssignmentServiceProvider;
import dradelia.model.domain.service.DomainServiceProvider;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementServiceProvider;
import dradelia.model.ui.service.UiService;
import dradelia.model.valuation.service.IValuationService;
import dradelia.model.valuation.service.ValuationServiceProvider;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * One short example of the helper library, outside OSGi (resources come from the class path):
 * builds a small problem in the services, prints both sensitivity analyses, saves the problem to
 * the file named by the first argument and opens a window with each control once. Start:
 * mvn -q compile exec:java -Dexec.mainClass=dradelia.example.LibraryExample -Dexec.args=ejemplo.xml
 */
public class LibraryExample {

	/** The help of the window: faq/example.&lt;locale&gt;.md, English when there is none. */
	static class ExampleFAQ implements IMarkdownFAQ {
		public String getFAQFile() {
			return "faq/example";
		}
	}

	/**
	 * The arrays are indexed by position: ALTERNATIVES[a] and CRITERIA[c] name row a and column c
	 * of VALUES, and print() and the widgets label their results by the same index.
	 */
	static final String[] ALTERNATIVES = { "Coche", "Moto", "Bicicleta" };
	static final String[] CRITERIA = { "Calidad", "Comodidad" };
	// 2-tuples (index, alpha) of the expert: one row per alternative, one column per criterion
	static final double[][][] VALUES = { { { 3, 0 }, { 1, 0.25 } }, { { 2, 0.4 }, { 2, 0 } }, { { 1, -0.2 }, { 4, 0 } } };
	/**
	 * WEIGHTS[c] belongs to CRITERIA[c], and the two add up to 1 (0.6 + 0.4).
	 */
	static final double[] WEIGHTS = { 0.6, 0.4 };

	public static void main(String[] args) {
		// The services, made as LoadServicesAddon makes them
		IEclipseContext context = EclipseContextFactory.create();
		// Each provider is made through the context so its injected fields are filled, then stored
		// under its interface. The models, DradeliaIO and FaqHelper are made from this same
		// context later and can inject only what is already set, so these lines must come first.
		context.set(IApplicationService.class, ContextInjectionFactory.make(ApplicationServiceProvider.class, context));
		context.set(IDomainService.class, ContextInjectionFactory.make(DomainServiceProvider.class, context));
		context.set(IProblemElementService.class, ContextInjectionFactory.make(ProblemElementServiceProvider.class, context));
		context.set(IProblemPreferencesService.class, ContextInjectionFactory.make(ProblemPreferencesServiceProvider.class, context));
		context.set(IProfileAssignmentService.class, ContextInjectionFactory.make(ProfileAssignmentServiceProvider.class, context));
		context.set(IReferencePointService.class, ContextInjectionFactory.make(ReferencePointServiceProvider.class, context));
		context.set(IValuationService.class, ContextInjectionFactory.make(ValuationServiceProvider.class, context));
		// DradeliaIO's modules inject an event broker; the workbench's needs OSGi, so a silent one
		context.set(IEventBroker.class, (IEventBroker) Proxy.newProxyInstance(IEventBroker.class.getClassLoader(),
				new Class<?>[] { IEventBroker.class }, (proxy, method, arguments) -> true));

		// The problem: one expert, three alternatives, two criteria
		IProblemElementService problem = context.get(IProblemElementService.class);
		// Elements are read back below and matched by position against ALTERNATIVES, CRITERIA and
		// VALUES, which assumes the service returns them in the order they were added here.
		problem.add(new Expert("Ana"));
		for (String name : ALTERNATIVES)
			problem.add(new Alternative(name));
		for (String name : CRITERIA)
			problem.add(new Criterion(name));
		ProblemElement[] alternatives = problem.getAll(Alternative.Type);
		ProblemElement[] criteria = problem.getSubElements(Criterion.Type);
		// Rows are the alternative elements and columns are the criterion elements; the weights
		// are keyed by the same criterion objects, so both models see matching keys.
		HashMatrix<ProblemElement, ProblemElement, Valuation> decisionMatrix = new HashMatrix<>();
		Map<ProblemElement, Double> weights = new HashMap<>();
		for (int c = 0; c < criteria.length; c++) {
			weights.put(criteria[c], WEIGHTS[c]);
			// Each cell gets a 2-tuple of an integer index and a double alpha; for example,
			// alternative 2 on criterion 0 gives (1, -0.2).
			for (int a = 0; a < alternatives.length; a++)
				decisionMatrix.put(alternatives[a], criteria[c], new TwoTupleValuation((int) VALUES[a][c][0], VALUES[a][c][1]));
		}

		// Both sensitivity analyses
		WeightedSumModelMCM wsm = ContextInjectionFactory.make(WeightedSumModelMCM.class, context);
		// Both models get the same matrix and weights. After execute, getRanking holds alternative
		// indices from best to worst, which the markdown part below reads.
		wsm.execute(decisionMatrix, weights);
		print("WeightedSumModelMCM", wsm.getAlternativesFinalPreferences(), wsm.getRanking());
		AnalyticHierarchyProcessMCC ahp = ContextInjectionFactory.make(AnalyticHierarchyProcessMCC.class, context);
		ahp.execute(decisionMatrix, weights);
		print("AnalyticHierarchyProcessMCC", ahp.getAlternativesFinalPreferences(), ahp.getRanking());

		// This runs after the broker proxy is already in the context; every call on that proxy
		// just returns true.
		ContextInjectionFactory.make(DradeliaIO.class, context).save(args[0]);

		// The window
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		shell.setText("Dradelia: ejemplo de la librer\u00eda");
		UiService.setGridLayout(shell, 4, true);
		// The shell is put into the context under "activeShell" before FaqHelper is made, so it is
		// already there when FaqHelper is injected.
		context.set("activeShell", shell);
		FaqHelper faq = ContextInjectionFactory.make(FaqHelper.class, context);

		ActionButton help = new ActionButton(part(shell, "ActionButton + FaqHelper.showFAQ"), SWT.NONE, 12);
		help.setText("Ayuda");
		help.setHeight(40);
		// The FAQ opens when the mouse button is released over the button.
		help.getButton().addListener(SWT.MouseUp, e -> faq.showFAQ(new ExampleFAQ()));

		new DecimalSpinner(part(shell, "DecimalSpinner"), 0, 10, 2).setValue(2.5);

		SliderCollector slider = new SliderCollector(part(shell, "SliderCollector"), 0, 1, 2);
		slider.setHeaders(CRITERIA);
		// The values follow the header order: Calidad gets 0.6 and Comodidad gets 0.4.
		slider.setValues(new Double[] { WEIGHTS[0], WEIGHTS[1] });

		TableComboStatus combo = new TableComboStatus(part(shell, "TableComboStatus"), SWT.BORDER);
		combo.setItems(CRITERIA);
		// Statuses are set by item index, 0 for the first criterion and 1 for the second, and then
		// the first item is selected.
		combo.setStatus(0, TableComboStatus.Status.Right);
		combo.setStatus(1, TableComboStatus.Status.Wrong);
		combo.select(0);

		// Both images are made once and shared with the IToggle below, which hands them out for
		// its two states.
		Image add = UiService.getIcon("action_add").createImage(), reduce = UiService.getIcon("action_reduce").createImage();
		new ToggleButton(part(shell, "ToggleButton"), SWT.PUSH, new IToggle() {
			public String getBaseText() { return "Mostrar"; }
			public String getAltText() { return "Ocultar"; }
			public Image getBaseImage() { return add; }
			public Image getAltImage() { return reduce; }
			public void onAltTextClick() { }
			public void onBaseTextClick() { }
			// Runs on every press, whichever text is shown; the two click hooks above do nothing.
			public void always() { System.out.println("ToggleButton pulsado"); }
		});

		new ValidatedField(part(shell, "ValidatedField"), "Nombre", "Moto").setError("Nombre repetido");

		// List.of gives an unmodifiable list, so it is copied into an ArrayList before it goes to
		// the collector.
		new WCollector(part(shell, "WCollector")).setValues(new ArrayList<>(List.of(ALTERNATIVES)));

		String[][] preferences = new String[alternatives.length][2];
		for (int a = 0; a < alternatives.length; a++) {
			// Row a holds alternative a's final preference from each model, formatted by
			// DoubleHelper.Draw: column 0 is WSM and column 1 is AHP, matching the header array.
			preferences[a][0] = DoubleHelper.Draw(wsm.getAlternativesFinalPreferences()[a]);
			preferences[a][1] = DoubleHelper.Draw(ahp.getAlternativesFinalPreferences()[a]);
		}
		new HtmlTextTable(part(shell, "HtmlTextTable"), preferences, new String[] { "WSM", "AHP" }, ALTERNATIVES).render();

		String[][] matrix = new String[alternatives.length + 1][];
		matrix[0] = new String[] { "", CRITERIA[0], CRITERIA[1] };
		// Row 0 is the header with an empty corner. Each cell shows index plus alpha as a double;
		// for example, Moto on Calidad gives 2 + 0.4, printed "2.4", and Coche on Calidad prints
		// "3.0".
		for (int a = 0; a < alternatives.length; a++)
			matrix[a + 1] = new String[] { ALTERNATIVES[a], (VALUES[a][0][0] + VALUES[a][0][1]) + "", (VALUES[a][1][0] + VALUES[a][1][1]) + "" };
		new HtmlMatrix(part(shell, "HtmlMatrix"), matrix).render();

		HtmlMarkdown markdown = new HtmlMarkdown(part(shell, "HtmlMarkdown"));
		// getRanking()[0] is the index of the best alternative in the weighted-sum model, turned
		// into its name.
		markdown.setFile("### Resultado\n\nLa mejor alternativa es **" + ALTERNATIVES[wsm.getRanking()[0]] + "**.");
		markdown.render();

		new HtmlExp(part(shell, "HtmlExp")).render();

		SvgChart chart = new SvgChart(500, 400, alternatives.length, 1);
		LineSeries series = new LineSeries();
		// One point per alternative: x is its index and y is its weighted-sum preference.
		for (int a = 0; a < alternatives.length; a++)
			series.add(a, wsm.getAlternativesFinalPreferences()[a]);
		series.setColor("#29629b");
		series.showLegend(true);
		chart.drawLineSeries(series);
		new SvgBrowser(part(shell, "SvgBrowser + SvgChart"), chart).render();

		// The cast relies on part() having given the frame GridData through setGridDataAuto.
		// Spanning 4 columns, the count given to the shell's grid layout, puts the table on a row
		// of its own.
		Composite tablePart = part(shell, "WTable + WTableModel");
		((GridData) tablePart.getLayoutData()).horizontalSpan = 4;
		WTable table = new WTable(tablePart, SWT.NONE);
		UiService.setGridDataAuto(table);
		WTableModel model = new WTableModel(table);
		table.setModel(model);
		model.setHorizontalHeaders(CRITERIA);
		model.setVerticalHeaders(new String[] { "Ana" });
		// The alternatives are nested under the single expert header at index 0.
		model.addVerticalSubHeaders(ALTERNATIVES, 0);
		ArrayList<ArrayList<Object>> columns = new ArrayList<>();
		// The content is a list of columns, one per criterion, each holding one text per
		// alternative; for example, Coche on Calidad gives "(s3, 0.0)".
		for (int c = 0; c < criteria.length; c++) {
			columns.add(new ArrayList<>());
			for (int a = 0; a < alternatives.length; a++)
				columns.get(c).add("(s" + (int) VALUES[a][c][0] + ", " + VALUES[a][c][1] + ")");
		}
		model.addContent(columns);

		shell.setSize(1400, 900);
		shell.open();
		// The usual SWT loop: dispatch events while the shell lives, sleep when none are queued,
		// then dispose of the display.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		display.dispose();
	}

	/** A titled frame holding one part of the window. */
	private static Composite part(Composite parent, String title) {
		// Each frame is a titled Group with its own grid layout; callers place their widget inside
		// the returned group.
		Group group = new Group(parent, SWT.NONE);
		group.setText(title);
		UiService.setGridLayout(group, 1);
		UiService.setGridDataAuto(group);
		return group;
	}

	private static void print(String model, Double[] preferences, int[] ranking) {
		// Builds one console line: each alternative's name with its formatted preference in array
		// order, then the names in ranking order, best first.
		StringBuilder sb = new StringBuilder(model + ": preferencias finales");
		for (int a = 0; a < preferences.length; a++)
			sb.append(" ").append(ALTERNATIVES[a]).append("=").append(DoubleHelper.Draw(preferences[a]));
		sb.append("; ranking");
		for (int a : ranking)
			sb.append(" ").append(ALTERNATIVES[a]);
		System.out.println(sb);
	}
}
