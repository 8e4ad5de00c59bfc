/*
 * Saves and loads the pairwise preference collections that preferencesService holds, as XML. read
 * walks each collection node and builds one PreferenceBuild per child. Each build has a main and
 * an other element, ordered left and right element lists, and a matrix of integer preference
 * indexes. read turns element names back into ProblemElements through problemService, then passes
 * each finished collection to addOrUpdate. write produces the same layout from getAllPreferences,
 * and the map key supplies the four type attributes. The writer used by write and its helpers is
 * not declared here, so it comes from BaseIO and must be set before write runs.
 */
package dradelia.helper.data.io.modules;

import dradelia.entity.ahppreferences.PreferenceBuild;
import dradelia.entity.ahppreferences.PreferenceCollectionKey;
import dradelia.entity.ahppreferences.PreferenceMatrix;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.data.io.interfaces.BaseIO;
import dradelia.helper.data.wxml.WNode;
import dradelia.model.ahppreferences.service.IProblemPreferencesService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.stream.XMLStreamException;

import org.eclipse.e4.core.services.events.IEventBroker;

public class IOPreferences40 extends BaseIO {

	@Inject
	IValuationService valuationService;
	@Inject
	IProblemElementService problemService;
	@Inject
	IDomainService domainService;
	@Inject
	IEventBroker broker;
	@Inject
	IProblemPreferencesService preferencesService;

	@Override
	public void beforeRead() {
	}

	@Override
	public void read(WNode node) {
		// A null node means the document has no preferences section, and the method returns
		// without touching the service.
		if (node == null)
			return;
		List<WNode> preferenceCollections = node.getFirst(PreferenceCollection.Fields.PreferenceCollections).getChildren();
		for (WNode preferenceNode : preferenceCollections) {
			// These four types scope every name lookup below. Main and other names resolve under
			// mainType and otherType, and left, right and matrix names resolve under leftType and
			// rightType.
			String mainType = preferenceNode.getAttribute(PreferenceCollection.Fields.mainType);
			String otherType = preferenceNode.getAttribute(PreferenceCollection.Fields.otherType);
			String leftType = preferenceNode.getAttribute(PreferenceCollection.Fields.leftType);
			String rightType = preferenceNode.getAttribute(PreferenceCollection.Fields.rightType);
			ArrayList<PreferenceBuild> builds = new ArrayList<PreferenceBuild>();

			List<WNode> buildNodes = preferenceNode.getChildren();
			for (WNode buildNode : buildNodes) {
				String mainName = buildNode.getAttribute(PreferenceBuild.Fields.mainProblemElement);
				String otherName = buildNode.getAttribute(PreferenceBuild.Fields.otherProblemElement);

				ProblemElement mainPE = problemService.getByName(mainType, mainName);
				ProblemElement otherPE = problemService.getByName(otherType, otherName);

				WNode leftNode = buildNode.getFirst(PreferenceBuild.Fields.leftElements);
				ArrayList<ProblemElement> leftItems = new ArrayList<ProblemElement>();
				// A left name with no match under leftType throws NullPointerException and aborts
				// the rest of the read. Collections from earlier iterations have already gone to
				// addOrUpdate and stay.
				for (WNode lNode : leftNode.getChildren()) {
					String leftId = lNode.getAttribute(ProblemElement.Fields.name);
					ProblemElement pe = problemService.getByName(leftType, leftId);
					if (pe == null)
						throw new NullPointerException();
					leftItems.add(pe);
				}

				WNode rightNode = buildNode.getFirst(PreferenceBuild.Fields.rightElements);
				ArrayList<ProblemElement> rightItems = new ArrayList<ProblemElement>();
				// The same rule applies to right names: an unknown name under rightType throws and
				// ends the read.
				for (WNode rNode : rightNode.getChildren()) {
					String name = rNode.getAttribute(ProblemElement.Fields.name);
					ProblemElement pe = problemService.getByName(rightType, name);
					if (pe == null)
						throw new NullPointerException();
					rightItems.add(pe);
				}

				// The arrays keep file order, so the build's left and right elements appear in the
				// order written by writeBuildLeftelements and writeBuildRightelements.
				PreferenceBuild build = new PreferenceBuild(mainPE, otherPE, leftItems.toArray(new ProblemElement[0]), rightItems.toArray(new ProblemElement[0]));

				WNode matrixNode = buildNode.getFirst(PreferenceMatrix.Fields.PreferenceMatrix);
				List<WNode> preferenceNodes = matrixNode.getChildren();
				for (WNode prefNode : preferenceNodes) {
					// This is the int that writePreferences wrote as decimal text from get(left,
					// right), so writing and then reading keeps each cell's index.
					int index = prefNode.getAttributeInt(PreferenceMatrix.Fields.preferenceIndex);

					String lName = prefNode.getAttribute(PreferenceBuild.Fields.leftProblemElement);
					String rName = prefNode.getAttribute(PreferenceBuild.Fields.rightProblemElement);

					ProblemElement leftPe = problemService.getByName(leftType, lName);
					ProblemElement rightPe = problemService.getByName(rightType, rName);

					// Each entry sets one left/right cell. Names are looked up with the same
					// leftType and rightType that were used for the element lists.
					build.set(leftPe, rightPe, index);
				}

				builds.add(build);
			}

			// All builds read from one collection node go into a single PreferenceCollection,
			// which is handed to the service once.
			PreferenceCollection pref = new PreferenceCollection(builds.toArray(new PreferenceBuild[0]));
			preferencesService.addOrUpdate(pref);
		}
	}

	@Override
	public void write() throws XMLStreamException {
		// HashMap iteration order is unspecified, so collections may appear in any order. read
		// handles each collection node on its own, so it does not depend on that order.
		HashMap<PreferenceCollectionKey, PreferenceCollection> preferences = preferencesService.getAllPreferences();
		writer.writeStartElement(PreferenceCollection.Fields.PreferenceCollections.toString());
		for (Map.Entry<PreferenceCollectionKey, PreferenceCollection> entry : preferences.entrySet()) {
			PreferenceCollectionKey key = entry.getKey();
			PreferenceCollection col = entry.getValue();
			writePreferenceCollection(key, col);
		}
		writer.writeEndElement();
	}

	private void writePreferenceCollection(PreferenceCollectionKey key, PreferenceCollection pref) throws XMLStreamException {
		writer.writeStartElement(PreferenceCollection.Fields.PreferenceCollection.toString());

		// These four attributes are exactly what read uses to scope its name lookups, so they must
		// match the types of the elements written below.
		writer.writeAttribute(PreferenceCollection.Fields.mainType.toString(), key.getMainType());
		writer.writeAttribute(PreferenceCollection.Fields.otherType.toString(), key.getOtherType());
		writer.writeAttribute(PreferenceCollection.Fields.leftType.toString(), key.getLeftType());
		writer.writeAttribute(PreferenceCollection.Fields.rightType.toString(), key.getRightType());

		// One build element is written per main and other pair. For example, 2 main and 3 other
		// elements give 6 PreferenceBuild elements.
		for (ProblemElement main : pref.getAllMainElements()) {
			for (ProblemElement other : pref.getAllOtherElements()) {
				writePreferenceBuild(pref, main, other);
			}
		}

		writer.writeEndElement();
	}

	private void writePreferenceBuild(PreferenceCollection pref, ProblemElement pe1, ProblemElement pe2) throws XMLStreamException {
		writer.writeStartElement(PreferenceBuild.Fields.PreferenceBuild.toString());
		PreferenceBuild build = pref.getBuild(pe1, pe2);
		writer.writeAttribute(PreferenceBuild.Fields.mainProblemElement.toString(), pe1.getName());
		writer.writeAttribute(PreferenceBuild.Fields.otherProblemElement.toString(), pe2.getName());
		// The order is left list, right list, then matrix. read finds each one with getFirst by
		// name, so it does not rely on this order.
		writeBuildLeftelements(build);
		writeBuildRightelements(build);
		writeBuildMatrix(build);
		writer.writeEndElement();
	}

	private void writeBuildMatrix(PreferenceBuild build) throws XMLStreamException {
		writer.writeStartElement(PreferenceMatrix.Fields.PreferenceMatrix.toString());

		// One Preference entry is written per left and right cell. For example, 2 left and 3 right
		// elements give 6 entries.
		for (ProblemElement leftItem : build.getLeftElements()) {
			for (ProblemElement rightItem : build.getRightElements()) {
				writePreferences(build, leftItem, rightItem);
			}
		}

		writer.writeEndElement();
	}

	private void writeBuildLeftelements(PreferenceBuild build) throws XMLStreamException {
		writer.writeStartElement(PreferenceBuild.Fields.leftElements.toString());

		for (ProblemElement element : build.getLeftElements()) {
			writer.writeStartElement(ProblemElement.Fields.ProblemElement.toString());
			writer.writeAttribute(ProblemElement.Fields.name.toString(), element.getName());
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	private void writeBuildRightelements(PreferenceBuild build) throws XMLStreamException {
		writer.writeStartElement(PreferenceBuild.Fields.rightElements.toString());

		for (ProblemElement element : build.getRightElements()) {
			writer.writeStartElement(ProblemElement.Fields.ProblemElement.toString());
			writer.writeAttribute(ProblemElement.Fields.name.toString(), element.getName());
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}

	private void writePreferences(PreferenceBuild pref, ProblemElement left, ProblemElement right) throws XMLStreamException {
		int index = pref.get(left, right);
		writer.writeStartElement(PreferenceBuild.Fields.Preference.toString());
		writer.writeAttribute(PreferenceBuild.Fields.leftProblemElement.toString(), left.getName());
		writer.writeAttribute(PreferenceBuild.Fields.rightProblemElement.toString(), right.getName());
		// The index is written as decimal text, such as 3 becoming "3", and read parses it back
		// with getAttributeInt.
		writer.writeAttribute(PreferenceMatrix.Fields.preferenceIndex.toString(), index + "");
		writer.writeEndElement();
	}

	@Override
	public String getPhase() {
		return "dradelia.resolutionphase.gathering.preferences";
	}

	@Override
	public String getPart() {
		return "preferences";
	}
}
