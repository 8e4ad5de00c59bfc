/*
 * Checks which perspective ids PerspectiveManager lets through. process returns the id when it is
 * allowed and "" when it is refused. Each test gets a fresh manager, made by injection from a
 * context whose domain and valuation services read this test's mutable fields at every call.
 * Changing domains, assignment or evaluation between two process calls therefore changes what the
 * next call sees. The block methods add rules that process checks from then on.
 */
package dradelia.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dradelia.entity.domain.Domain;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementServiceProvider;
import dradelia.model.valuation.service.IValuationService;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Refusals show a WNotifier: run under a display (xvfb-run). */
class PerspectiveManagerTest {

	/**
	 * Full perspective ids, the form process matches against.
	 */
	static final String FRAMEWORK = "dradelia.application.perspective.framework";
	static final String GATHERING = "dradelia.application.perspective.gathering";
	static final String PHASE = "dradelia.application.perspective.phase";

	/**
	 * Starts empty, so each test begins with no domain until it assigns an array.
	 */
	Domain[] domains = {};
	boolean assignment, evaluation;
	PerspectiveManager manager;
	IProblemElementService problemService = new ProblemElementServiceProvider();

	@BeforeEach
	void setUp() {
		IEclipseContext ctx = EclipseContextFactory.create();
		// The lambda reads the field on every call, so later reassignments of domains reach the
		// manager.
		ctx.set(IDomainService.class, (IDomainService) () -> domains);
		ctx.set(IProblemElementService.class, problemService);
		ctx.set(IValuationService.class, new IValuationService() {
			@Override
			public boolean isAssignmentFilled() {
				return assignment;
			}

			@Override
			public boolean isEvaluationFilled() {
				return evaluation;
			}
		});
		// Made only after the three services are set, so injection can resolve them.
		manager = ContextInjectionFactory.make(PerspectiveManager.class, ctx);
	}

	/**
	 * Anonymous Domain that answers getType with the given string; the tests use no other member.
	 */
	static Domain domain(String type) {
		return new Domain() {
			@Override
			public String getType() {
				return type;
			}
		};
	}

	@Test
	void withoutDomainOnlyFrameworkOpens() {
		assertEquals(FRAMEWORK, manager.process(FRAMEWORK));
		assertEquals("", manager.process(GATHERING));
		assertEquals("", manager.process(PHASE));
	}

	@Test
	void domainAssignmentAndEvaluationRules() {
		domains = new Domain[] { domain("dradelia.domain.linguistic") };
		assertEquals("", manager.process(GATHERING), "gathering needs the assignment");
		assignment = true;
		assertEquals(GATHERING, manager.process(GATHERING));

		// Blocked with short names; process matches full ids only
		manager.blockDomain("gathering", "linguistic");
		assertEquals("", manager.process(GATHERING));
		assertEquals("gathering", manager.process("gathering"));
		assertEquals(PHASE, manager.process(PHASE));
		// The type of the first domain decides
		domains = new Domain[] { domain("dradelia.domain.numeric"), domain("dradelia.domain.linguistic") };
		assertEquals(GATHERING, manager.process(GATHERING));

		// Phase is now refused while the evaluation is unfilled for a numeric first domain;
		// gathering is not affected.
		manager.blockNotFullyEvaluated(PHASE, "numeric");
		assertEquals("", manager.process(PHASE));
		assertEquals(GATHERING, manager.process(GATHERING));
		evaluation = true;
		assertEquals(PHASE, manager.process(PHASE));
	}

	@Test
	void minimumDomainAndElementNumbers() {
		domains = new Domain[] { domain("dradelia.domain.numeric") };
		// Framework now needs at least two domains and at least one Alternative.
		manager.blockDomainNumber("framework", 2);
		manager.blockProblemElementNumber("framework", Alternative.Type, 1);
		// One domain and no alternatives: both minimums fail.
		assertEquals("", manager.process(FRAMEWORK));
		domains = new Domain[] { domains[0], domains[0] };
		// Two domains meet the first minimum, but there is still no Alternative.
		assertEquals("", manager.process(FRAMEWORK));
		problemService.add(new Alternative("A"));
		// With one Alternative added, both minimums hold and framework passes.
		assertEquals(FRAMEWORK, manager.process(FRAMEWORK));
	}
}
