/*
 * Checks ProblemElementServiceProvider's tree queries. Elements are added flat, then linked into
 * the tree C with children C1 and C2, where C2 holds C21, plus a lone D and an Alternative that
 * also bears the name C1.
 */
package dradelia.model.problemelement.service;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;

import org.junit.jupiter.api.Test;

class ProblemElementServiceProviderTest {

	@Test
	void treeQueries() {
		IProblemElementService service = new ProblemElementServiceProvider();
		Criterion c = new Criterion("C"), c1 = new Criterion("C1"), c2 = new Criterion("C2"), c21 = new Criterion("C21"), d = new Criterion("D");
		Alternative a = new Alternative("C1");
		// Children are added before they are attached, as the file reads do
		for (ProblemElement pe : new ProblemElement[] { c, c1, a, c2, c21, d })
			service.add(pe);
		c.addChildren(c1);
		c.addChildren(c2);
		c2.addChildren(c21);

		// getAll keeps the order in which elements were added.
		assertArrayEquals(new Object[] { c, c1, c2, c21, d }, service.getAll(Criterion.Type));
		// Main elements are the roots, and sub elements are the leaves, so D counts as both,
		// having no children.
		assertArrayEquals(new Object[] { c, d }, service.getMainElements(Criterion.Type));
		assertArrayEquals(new Object[] { c1, c21, d }, service.getSubElements(Criterion.Type));
		assertArrayEquals(new Object[] { a }, service.getMainElements(Alternative.Type));
		assertEquals(0, service.getAll(Expert.Type).length);

		// Names are looked up within their type
		assertSame(c1, service.getByName(Criterion.Type, "C1"));
		assertSame(a, service.getByName(Alternative.Type, "C1"));
		assertSame(c21, service.getByName(Criterion.Type, "C21"));
		assertNull(service.getByName(Alternative.Type, "C"));
		assertNull(service.getByName(Criterion.Type, "X"));

		// deleteAll empties every type.
		service.deleteAll();
		assertEquals(0, service.getAll(Criterion.Type).length);
	}
}
