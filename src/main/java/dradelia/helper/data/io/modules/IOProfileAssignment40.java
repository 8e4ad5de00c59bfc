/*
 * Writes and reads sorting-profile assignments, keyed by an expert and a criterion. write walks
 * the service's nested map from expert to criterion to assignment and writes one element per pair,
 * naming both by their name attributes. Each element holds that assignment's profile values. read
 * resolves the names through problemService, rebuilds each assignment with its profiles in file
 * order, and hands it to addOrUpdate. beforeRead clears nothing, so existing assignments stay
 * unless the service replaces the same pair.
 */
package dradelia.helper.data.io.modules;

import dradelia.entity.ahpsort.profileassignment.ProfileAssignment;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.SortingProfile;
import dradelia.helper.data.io.interfaces.BaseIO;
import dradelia.helper.data.wxml.WNode;
import dradelia.model.ahpsort.profileassignment.service.IProfileAssignmentService;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.stream.XMLStreamException;

import org.eclipse.e4.core.contexts.IEclipseContext;

public class IOProfileAssignment40 extends BaseIO {

	@Inject
	IProfileAssignmentService profileService;
	@Inject
	IProblemElementService problemService;
	@Inject
	IEclipseContext context;

	@Override
	public void beforeRead() {
	}

	@Override
	public void read(WNode node) {
		// A null node means the document has no assignment section, and nothing changes.
		if (node == null)
			return;
		List<WNode> assignments = node.getFirst(ProfileAssignment.Fields.ProfileAssignments).getChildren();

		for (WNode assignmentN : assignments) {
			String expertName = assignmentN.getAttribute(Expert.Fields.Expert);
			Expert e = (Expert) problemService.getByName(Expert.Type, expertName);

			String criterionName = assignmentN.getAttribute(Criterion.Fields.Criterion);
			Criterion c = (Criterion) problemService.getByName(Criterion.Type, criterionName);

			List<WNode> profiles = assignmentN.getChildren();

			// All values are parsed before create is called, so a value that is not a number stops
			// the read before an assignment for this pair is created.
			LinkedList<Double> list = new LinkedList<Double>();
			for (WNode profileN : profiles) {
				// Double.parseDouble throws NumberFormatException on text that is not a number,
				// and that ends the whole read.
				double value = Double.parseDouble(profileN.getAttribute(SortingProfile.Fields.value));
				list.add(value);
			}

			ProfileAssignment pa = profileService.create(e, c);
			// Each value becomes a SortingProfile bound to this expert and criterion, and profiles
			// are added in the order they appear in the file.
			for (Double val : list) {
				SortingProfile profile = new SortingProfile(e, c, val);
				pa.addProfile(profile);
			}

			profileService.addOrUpdate(pa);
		}
	}

	@Override
	public String getPhase() {
		return "dradelia.resolutionphase.gathering.preferences.assignments";
	}

	@Override
	public String getPart() {
		return "assignment";
	}

	@Override
	public void write() throws XMLStreamException {
		writer.writeStartElement(ProfileAssignment.Fields.ProfileAssignments.toString());

		// The outer entry gives the expert and the inner entry the criterion. For example, 2
		// experts with 3 assignments each write 6 ProfileAssignment elements.
		for (Map.Entry<Expert, HashMap<Criterion, ProfileAssignment>> entry : profileService.getAll().entrySet()) {
			String expertName = entry.getKey().getName();
			for (Map.Entry<Criterion, ProfileAssignment> entry2 : entry.getValue().entrySet()) {
				String criterionName = entry2.getKey().getName();
				ProfileAssignment pa = entry2.getValue();
				writeAssignment(expertName, criterionName, pa);
			}
		}

		writer.writeEndElement();
	}

	private void writeAssignment(String expert, String criterion, ProfileAssignment assigment) throws XMLStreamException {
		writer.writeStartElement(ProfileAssignment.Fields.ProfileAssignment.toString());

		writer.writeAttribute(Expert.Fields.Expert.toString(), expert);
		writer.writeAttribute(Criterion.Fields.Criterion.toString(), criterion);

		for (SortingProfile p : assigment.getAllProfiles()) {
			writer.writeStartElement(SortingProfile.Fields.SortingProfile.toString());
			// The value is written as its string form, for example 0.25 as "0.25", and read parses
			// it back with Double.parseDouble.
			writer.writeAttribute(SortingProfile.Fields.value.toString(), p.getValue() + "");
			writer.writeEndElement();
		}

		writer.writeEndElement();
	}
}
