/*
 * Writes and reads the expert, alternative and criterion hierarchies. write emits three containers
 * in a fixed order: experts, alternatives, then criteria. Each container holds the top-level
 * elements in user order, and writePE recurses into nested elements under a children wrapper. read
 * mirrors that layout. It takes the name from each element, mail for experts and cost for
 * criteria, and reads sub-elements only from the children wrapper. beforeRead clears all elements
 * first, so each read rebuilds the set from scratch.
 */
package dradelia.helper.data.io.modules;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.problemelement.entities.ProblemElementHelper;
import dradelia.helper.data.io.interfaces.BaseIO;
import dradelia.helper.data.wxml.WNode;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.inject.Inject;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.eclipse.e4.core.services.events.IEventBroker;

public class IOProblemElements40 extends BaseIO {

	@Inject
	IProblemElementService problemService;
	@Inject
	IEventBroker broker;

	@Override
	public void read(WNode node) {
		WNode eNode = node.getFirst(Expert.Fields.Experts);
		readExperts(eNode);

		WNode aNode = node.getFirst(Alternative.Fields.Alternatives);
		readAlternatives(aNode);

		WNode cNode = node.getFirst(Criterion.Fields.Criteria);
		readCriterions(cNode);
	}

	@Override
	public void setWriter(XMLStreamWriter writer) {
		// write and writePE write through the writer stored here.
		this.writer = writer;
	}

	@Override
	public void write() throws XMLStreamException {
		ProblemElement[] items;
		// Only top-level elements are fetched, and their sub-elements are reached through
		// writePE's recursion. getAsUserOrdered sets the order in which siblings appear in the
		// file.
		items = ProblemElementHelper.getAsUserOrdered(problemService.getMainElements(Expert.Type));
		writer.writeStartElement(Expert.Fields.Experts.toString());
		for (ProblemElement pe : items)
			writePE(pe);
		writer.writeEndElement();

		writer.writeStartElement(Alternative.Fields.Alternatives.toString());
		items = ProblemElementHelper.getAsUserOrdered(problemService.getMainElements(Alternative.Type));
		for (ProblemElement pe : items)
			writePE(pe);
		writer.writeEndElement();

		writer.writeStartElement(Criterion.Fields.Criteria.toString());
		items = ProblemElementHelper.getAsUserOrdered(problemService.getMainElements(Criterion.Type));
		for (ProblemElement pe : items)
			writePE(pe);
		writer.writeEndElement();
	}

	private Expert readExpert(WNode node) {
		String name = node.getAttribute(ProblemElement.Fields.name);
		String mail = node.getAttribute(Expert.Fields.mail);

		Expert mainPE = new Expert(name);
		mainPE.setMail(mail);
		problemService.add(mainPE);
		valid++;

		// The children wrapper is optional, because writePE writes it only for elements that have
		// children. A leaf expert therefore has no children node.
		WNode children = node.getFirst(ProblemElement.Fields.children);
		if (children != null) {
			for (WNode item : children.getChildren()) {
				Expert childPE = readExpert(item);
				mainPE.addChildren(childPE);
			}
		}

		return mainPE;
	}

	private void writePE(ProblemElement pe) throws XMLStreamException {
		// The tag is the element's type string itself, not the name of a container field.
		writer.writeStartElement(pe.getType());
		writer.writeAttribute(ProblemElement.Fields.name.toString(), pe.getName());

		// Cost is written as the literal "true" or "false", matching the exact comparison in
		// readCriterion.
		if (pe.getType().equals(Criterion.Type))
			writer.writeAttribute(Criterion.Fields.cost.toString(), ((Criterion) pe).isCost() ? "true" : "false");

		if (pe.getType().equals(Expert.Type)) {
			Expert e = (Expert) pe;
			// The mail attribute is left out when it is null or empty.
			if (e.getMail() != null && !e.getMail().equals(""))
				writer.writeAttribute(Expert.Fields.mail.toString(), e.getMail());
		}

		// Nested elements go inside a single children element. For example, a criterion with two
		// sub-criteria writes one children element holding two criterion elements, and reading it
		// back adds 3 to valid.
		if (pe.hasChildren()) {
			writer.writeStartElement(ProblemElement.Fields.children.toString());
			for (ProblemElement cpe : pe.getChildren()) {
				writePE(cpe);
			}
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	private void readExperts(WNode node) {
		for (WNode item : node.getChildren()) {
			readExpert(item);
		}
	}

	private Alternative readAlternative(WNode node) {
		String name = node.getAttribute(ProblemElement.Fields.name);

		Alternative mainPE = new Alternative(name);
		problemService.add(mainPE);
		valid++;

		return mainPE;
	}

	private void readAlternatives(WNode node) {
		for (WNode item : node.getChildren()) {
			readAlternative(item);
		}
	}

	private Criterion readCriterion(WNode node) {
		String name = node.getAttribute(ProblemElement.Fields.name);
		// Only the exact text "true" marks a cost criterion, and any other text gives false.
		boolean cost = node.getAttribute(Criterion.Fields.cost).equals("true");

		Criterion mainPE = new Criterion(name);
		mainPE.setCost(cost);
		problemService.add(mainPE);
		valid++;

		WNode children = node.getFirst(ProblemElement.Fields.children);
		if (children != null) {
			for (WNode item : children.getChildren()) {
				Criterion childPE = readCriterion(item);
				mainPE.addChildren(childPE);
			}
		}

		return mainPE;
	}

	private void readCriterions(WNode node) {
		for (WNode item : node.getChildren()) {
			readCriterion(item);
		}
	}

	/**
	 * Every element is deleted before reading, so elements are never duplicated when a file is
	 * loaded twice.
	 */
	@Override
	public void beforeRead() {
		problemService.deleteAll();
	}

	@Override
	public String getPhase() {
		return "dradelia.resolutionphase.framework.problemelements";
	}

	@Override
	public String getPart() {
		return "elements";
	}
}
