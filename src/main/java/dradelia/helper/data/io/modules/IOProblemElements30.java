/*
 * Loads experts, alternatives and criteria from a document section whose elements carry an "id"
 * attribute and nest sub-elements as direct children. Each element is registered with
 * problemService and counted in valid. beforeRead deletes every existing element first, so a read
 * replaces the whole set rather than adding to it.
 */
package dradelia.helper.data.io.modules;

import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.helper.data.io.interfaces.BaseIO30;
import dradelia.helper.data.wxml.WNode;
import dradelia.model.problemelement.service.IProblemElementService;

import javax.inject.Inject;
import javax.xml.stream.XMLStreamWriter;

import org.eclipse.e4.core.services.events.IEventBroker;

public class IOProblemElements30 extends BaseIO30 {

	@Inject
	IProblemElementService problemService;
	@Inject
	IEventBroker broker;

	
	@Override
	public void read(WNode node) {
		WNode eNode = node.getFirst("experts");
		readExperts(eNode);

		WNode aNode = node.getFirst("alternatives");
		readAlternatives(aNode);

		WNode cNode = node.getFirst("criteria");
		readCriterions(cNode);
	}

	/**
	 * The parent is added to the service before its children are read, so elements are registered
	 * depth-first, parent first. Each child is then attached with addChildren. valid grows once
	 * per node at any depth, so an expert with two sub-experts adds 3.
	 */
	private Expert readExpert(WNode node) {
		String id = node.getAttribute("id");

		Expert mainPE = new Expert(id);
		problemService.add(mainPE);
		valid++;

		for (WNode item : node.getChildren()) {
			Expert childPE = readExpert(item);
			mainPE.addChildren(childPE);
		}

		return mainPE;
	}

	private void readExperts(WNode node) {
		for (WNode item : node.getChildren()) {
			readExpert(item);
		}
	}

	private Alternative readAlternative(WNode node) {
		String id = node.getAttribute("id");

		Alternative mainPE = new Alternative(id);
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
		String id = node.getAttribute("id");
		// Only the exact text "true" makes a cost criterion. "TRUE", "1" or any other value gives
		// a benefit criterion.
		boolean cost = node.getAttribute("cost").equals("true");

		Criterion mainPE = new Criterion(id);
		mainPE.setCost(cost);
		problemService.add(mainPE);
		valid++;

		// Every child node is treated as a sub-criterion, read recursively with the same rules and
		// attached to this criterion.
		for (WNode item : node.getChildren()) {
			Criterion childPE = readCriterion(item);
			mainPE.addChildren(childPE);
		}

		return mainPE;
	}

	private void readCriterions(WNode node) {
		for (WNode item : node.getChildren()) {
			readCriterion(item);
		}
	}

	@Override
	public void beforeRead() {
		problemService.deleteAll();
	}

	@Override
	public String getPhase() {
		return "dradelia.resolutionphase.framework";
	}

	@Override
	public String getPart() {
		return "elements";
	}

	@Override
	public void setWriter(XMLStreamWriter writer) {
		
	}

}
