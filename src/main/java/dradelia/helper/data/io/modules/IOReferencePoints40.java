/*
 * Writes and reads reference points grouped by criterion. Each group names its criterion and lists
 * the points' values in order. read parses the values, stores them with the reference service for
 * that criterion, and then registers every point the service holds for it with problemService.
 * write produces one group per criterion that has at least one point.
 */
package dradelia.helper.data.io.modules;

import dradelia.entity.ahpsort.referencepoint.AHPSortReferencencePoint;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.helper.DoubleHelper;
import dradelia.helper.data.io.interfaces.BaseIO;
import dradelia.helper.data.wxml.WNode;
import dradelia.model.ahp.referencepoint.service.IReferencePointService;
import dradelia.model.problemelement.service.IProblemElementService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.xml.stream.XMLStreamException;

public class IOReferencePoints40 extends BaseIO {

	@Inject
	IProblemElementService problemService;
	@Inject
	IReferencePointService referenceService;

	@Override
	public void beforeRead() {
	}

	@Override
	public void read(WNode node) {
		List<WNode> refPoints = node.getFirst("AHPSortReferencences").getChildren();
		for (WNode refPoint : refPoints) {
			String cName = refPoint.getAttribute("criterion");
			// The criterion is found by name among Criterion-type elements, so the criteria must
			// be loaded before this section is read.
			Criterion c = (Criterion) problemService.getByName(Criterion.Type, cName);

			ArrayList<Double> points = new ArrayList<Double>();

			// Every child is taken as a point whatever its tag, and values keep the order in which
			// they appear in the file.
			for (WNode point : refPoint.getChildren()) {
				double value = DoubleHelper.ParseDouble(point.getAttribute("value"));
				points.add(value);
			}

			referenceService.addOrUpdate(c, points.toArray(new Double[0]));

			// The points are read back from the service after addOrUpdate and added to
			// problemService one by one. For example, a group of 3 values adds 3 elements.
			LinkedList<AHPSortReferencencePoint> pointsPE = referenceService.get(c);
			for (AHPSortReferencencePoint pointPE : pointsPE) {
				this.problemService.add(pointPE);
			}
		}
	}

	@Override
	public String getPhase() {
		return "dradelia.resolutionphase.gathering.ahp";
	}

	@Override
	public String getPart() {
		return "references";
	}

	@Override
	public void write() throws XMLStreamException {
		ProblemElement[] criterions = problemService.getAll(Criterion.Type);

		writer.writeStartElement("AHPSortReferencences");
		for (ProblemElement pe : criterions) {
			Criterion c = (Criterion) pe;
			LinkedList<AHPSortReferencencePoint> points = referenceService.get(c);
			// Criteria without points are skipped, so the file has no empty groups and read never
			// sees a criterion with zero values.
			if (points.size() > 0) {
				writer.writeStartElement("AHPSortReferencencePoints");
				writer.writeAttribute("criterion", c.getName());

				for (AHPSortReferencencePoint point : points) {
					writer.writeStartElement("ReferencePoint");

					// The value is written as its string form, which read parses back with
					// DoubleHelper.ParseDouble.
					writer.writeAttribute("value", point.getValue() + "");

					writer.writeEndElement();
				}

				writer.writeEndElement();
			}
		}
		writer.writeEndElement();
	}
}
