/*
 * Checks that DradeliaIO reads a problem file into the services held by an Eclipse context, writes
 * it back, and reads it again to the same problem. Each test builds a fresh context of real
 * service providers and loads a classpath file. It then compares describe, a one-line dump of
 * everything the services hold, with the PROBLEM40 text. Other tests cover the older 3.0 format,
 * files that cannot be read, and a preferences section that names an unknown element.
 */
package dradelia.helper.data.io;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.ahpsort.referencepoint.AHPSortReferencencePoint;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.SortingProfile;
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
import dradelia.model.valuation.service.IValuationService;
import dradelia.model.valuation.service.ValuationServiceProvider;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedList;
import java.util.TreeSet;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DradeliaIOTest {

	/**
	 * Elements appear in describe order: experts, alternatives, criteria, then reference-point
	 * elements, each with its parent's name or null.
	 */
	static final String ELEMENTS = "Expert Ana <- null mail=ana@dradelia.es | Expert Luis <- Ana mail=null"
			+ " | Alternative A1 <- null | Alternative A2 <- null"
			+ " | Criterion Precio <- null cost=true | Criterion Inicial <- Precio cost=true | Criterion Calidad <- null cost=false"
			+ " | AHPSortReferencencePoint Calidad 0.3 <- null | AHPSortReferencencePoint Calidad 0.6 <- null";
	/**
	 * One preference block gives its four element types, then one expert/criterion pair with a
	 * value for each ordered pair of alternatives.
	 */
	static final String PREFERENCES = " | Expert/Criterion/Alternative/Alternative Luis/Calidad A1-A1=0 A1-A2=5 A2-A1=3 A2-A2=0";
	/**
	 * Profile values are collected in a TreeSet, so they print sorted.
	 */
	static final String PROFILES = " | Luis/Calidad [0.25, 0.75]";
	static final String POINTS = " | Calidad [0.3, 0.6]";
	/**
	 * The parts follow describe's order: elements, preferences, profile assignments, reference
	 * points.
	 */
	static final String PROBLEM40 = ELEMENTS + PREFERENCES + PROFILES + POINTS;

	@TempDir
	Path tmp;

	/**
	 * The reader and writer look up these services in the context; the valuation service is
	 * created by injection from this same context, after the others are set.
	 */
	static IEclipseContext newContext() {
		IEclipseContext ctx = EclipseContextFactory.create();
		ctx.set(IProblemElementService.class, new ProblemElementServiceProvider());
		ctx.set(IProblemPreferencesService.class, new ProblemPreferencesServiceProvider());
		ctx.set(IProfileAssignmentService.class, new ProfileAssignmentServiceProvider());
		ctx.set(IReferencePointService.class, new ReferencePointServiceProvider());
		ctx.set(IDomainService.class, new DomainServiceProvider());
		ctx.set(IValuationService.class, ContextInjectionFactory.make(ValuationServiceProvider.class, ctx));
		// The event broker is a proxy whose handler returns true for every call, so posted events
		// go nowhere.
		ctx.set(IEventBroker.class, (IEventBroker) Proxy.newProxyInstance(IEventBroker.class.getClassLoader(), new Class<?>[] { IEventBroker.class }, (p, m, a) -> true));
		return ctx;
	}

	/**
	 * A new DradeliaIO is injected for each load, so no reader state carries over between calls.
	 */
	static void load(IEclipseContext ctx, String path) {
		ContextInjectionFactory.make(DradeliaIO.class, ctx).load(path);
	}

	/**
	 * Turns a test resource into a file-system path, since load takes a path string.
	 */
	static String resource(String name) throws Exception {
		return Paths.get(DradeliaIOTest.class.getResource("/" + name).toURI()).toString();
	}

	/** The whole problem held by the services, as one line. */
	static String describe(IEclipseContext ctx) {
		StringBuilder sb = new StringBuilder();
		IProblemElementService problem = ctx.get(IProblemElementService.class);
		for (String type : new String[] { Expert.Type, Alternative.Type, Criterion.Type, AHPSortReferencencePoint.Type })
			for (ProblemElement pe : problem.getAll(type)) {
				sb.append(" | " + type + " " + pe.getName() + " <- " + (pe.getParent() == null ? null : pe.getParent().getName()));
				if (pe instanceof Expert)
					sb.append(" mail=" + ((Expert) pe).getMail());
				if (pe instanceof Criterion)
					sb.append(" cost=" + ((Criterion) pe).isCost());
			}
		ctx.get(IProblemPreferencesService.class).getAllPreferences().forEach((key, col) -> {
			sb.append(" | " + key.getMainType() + "/" + key.getOtherType() + "/" + key.getLeftType() + "/" + key.getRightType());
			for (ProblemElement main : col.getAllMainElements())
				for (ProblemElement other : col.getAllOtherElements()) {
					PreferenceBuild build = col.getBuild(main, other);
					sb.append(" " + main.getName() + "/" + other.getName());
					for (ProblemElement l : build.getLeftElements())
						for (ProblemElement r : build.getRightElements())
							sb.append(" " + l.getName() + "-" + r.getName() + "=" + build.get(l, r));
				}
		});
		// Profile assignments are walked by expert, then by criterion, and only the profile values
		// are kept.
		ctx.get(IProfileAssignmentService.class).getAll().forEach((e, map) -> map.forEach((c, pa) -> {
			TreeSet<Double> values = new TreeSet<Double>();
			for (SortingProfile sp : pa.getAllProfiles())
				values.add(sp.getValue());
			sb.append(" | " + e.getName() + "/" + c.getName() + " " + values);
		}));
		// Reference points are listed per criterion in the order the service returns them;
		// criteria without points are left out.
		for (ProblemElement c : problem.getAll(Criterion.Type)) {
			LinkedList<Double> values = new LinkedList<Double>();
			ctx.get(IReferencePointService.class).get((Criterion) c).forEach(p -> values.add(p.getValue()));
			if (!values.isEmpty())
				sb.append(" | " + c.getName() + " " + values);
		}
		// Each part starts with " | ", so the first three characters are dropped; an empty problem
		// gives an empty string.
		return sb.length() == 0 ? "" : sb.substring(3);
	}

	@Test
	void loadSaveAndLoadAgain() throws Exception {
		IEclipseContext ctx = newContext();
		load(ctx, resource("problem40.xml"));
		assertEquals(PROBLEM40, describe(ctx));

		// Reference points: one per value, an existing value keeps its point
		IReferencePointService refs = ctx.get(IReferencePointService.class);
		Criterion quality = (Criterion) ctx.get(IProblemElementService.class).getByName(Criterion.Type, "Calidad");
		AHPSortReferencencePoint low = refs.get(quality).getFirst();
		// The duplicate 0.9 yields one point and the existing 0.3 keeps its object, so two points
		// remain: 0.9 first, then the original 0.3 point.
		refs.addOrUpdate(quality, new Double[] { 0.9, 0.3, 0.9 });
		assertEquals(2, refs.get(quality).size());
		assertSame(low, refs.get(quality).get(1));
		assertEquals(0.9, refs.get(quality).get(0).getValue());
		// Restores the points to 0.3 and 0.6 so that the saved file describes the same problem as
		// PROBLEM40.
		refs.addOrUpdate(quality, new Double[] { 0.3, 0.6 });

		String saved = tmp.resolve("saved.xml").toString();
		// Saving, then loading into a fresh context, checks a full round trip.
		ContextInjectionFactory.make(DradeliaIO.class, ctx).save(saved);
		IEclipseContext again = newContext();
		load(again, saved);
		assertEquals(PROBLEM40, describe(again));
	}

	@Test
	void load30ReplacesElementsAndPrintsCounts() throws Exception {
		IEclipseContext ctx = newContext();
		load(ctx, resource("problem40.xml"));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The 3.0 reader reports counts on standard output, which is captured here; the finally
		// block restores the stream even if load throws.
		System.setOut(new PrintStream(printed, true));
		try {
			load(ctx, resource("problem30.xml"));
		} finally {
			System.setOut(out);
		}
		// Five elements: two experts, one alternative and two criteria, as the expected start of
		// the description shows.
		assertTrue(printed.toString().contains("elements: 5 "), printed.toString());
		String problem = describe(ctx);
		// The 3.0 read replaces the elements; the other parts are not in that file and stay
		assertTrue(problem.startsWith("Expert Ana <- null mail=null | Expert Luis <- Ana mail=null | Alternative A1 <- null"
				+ " | Criterion Precio <- null cost=true | Criterion Inicial <- Precio cost=false |"), problem);
		assertTrue(problem.endsWith(PREFERENCES + PROFILES), problem);
	}

	@Test
	void unreadableFilesLeaveTheProblem() throws Exception {
		IEclipseContext ctx = newContext();
		load(ctx, resource("problem40.xml"));
		Path notXml = Files.writeString(tmp.resolve("bad.xml"), "esto no es XML");
		// A path with no file and a file whose text is not XML both load without an exception
		// reaching the test, and the earlier problem stays as it was.
		load(ctx, tmp.resolve("missing.xml").toString());
		load(ctx, notXml.toString());
		assertEquals(PROBLEM40, describe(ctx));
	}

	@Test
	void unknownLeftElementStopsThePreferencesRead() throws Exception {
		String text = Files.readString(Paths.get(resource("problem40.xml")));
		// Points the first left element of a preference build at a name that is not among the
		// alternatives; assertNotEquals guards against the replace matching nothing.
		String wrong = text.replace("<leftElements><ProblemElement name=\"A1\"/>", "<leftElements><ProblemElement name=\"A9\"/>");
		assertNotEquals(text, wrong);
		Path file = Files.writeString(tmp.resolve("wrong.xml"), wrong);
		IEclipseContext ctx = newContext();
		// The unknown element makes the preferences read throw a NullPointerException out of load.
		assertThrows(NullPointerException.class, () -> load(ctx, file.toString()));
		// Elements and reference points are read before the preferences, the assignments after
		assertEquals(ELEMENTS + POINTS, describe(ctx));
	}
}
