/*
 * Checks where SvgChart places series points, markers and labels in SVG coordinates, and that it
 * refuses values outside the axes. Positions are read back from tag attributes, so each expected
 * number follows from the chart size and the axis scale.
 */
package dradelia.helper.html.svg.chart;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.helper.html.svg.Svg;
import dradelia.helper.html.svg.components.LineSeries;
import dradelia.helper.html.svg.components.Point;
import dradelia.helper.html.tags.HtmlTag;

import java.util.List;

import org.junit.jupiter.api.Test;

class SvgChartTest {

	@Test
	void lineSeriesAndMarkersLandOnThePlot() {
		// 500x400: margins ix 20, iy 16, text size 10; y grows upwards from 416
		SvgChart chart = new SvgChart(500, 400, 10, 10);
		// The view box adds the margins 20 and 16 to the 500 by 400 plot.
		assertEquals("0 0 520 416", chart.svg.attr("viewbox"));
		LineSeries series = new LineSeries(new double[][] { { 0, 0 }, { 5, 8 } });
		series.setColor("#f00");
		series.showLegend(true);
		series.showMarkers(true);
		List<HtmlTag> g = chart.drawLineSeries(series).getChildren();
		// Each point gives a circle and a label, and the line between the two points follows the
		// second circle.
		assertEquals(List.of("circle", "text", "circle", "line", "text"),
				g.stream().map(t -> t.toString().substring(1, t.toString().indexOf(' '))).toList());
		assertEquals(List.of("20", "416", "2", "#f00"), List.of(g.get(0).attr("cx"), g.get(0).attr("cy"), g.get(0).attr("r"), g.get(0).attr("fill")));
		// Point (5, 8) lands at x 20 + 5/10 * 500 = 270 and y 416 - 8/10 * 400 = 96, which fits
		// both axes spanning 10 units.
		assertEquals(List.of("270", "96"), List.of(g.get(2).attr("cx"), g.get(2).attr("cy")));
		assertEquals(List.of("20", "416", "270", "96", "#f00"),
				List.of(g.get(3).attr("x1"), g.get(3).attr("y1"), g.get(3).attr("x2"), g.get(3).attr("y2"), g.get(3).attr("stroke")));
		assertEquals("404", g.get(1).attr("y"));
		// Labels print both coordinates with three decimals and comma separators.
		assertTrue(g.get(4).toString().contains(">5,000 | 8,000</text>"));
		// two axes, a bottom and a left marker per point, then the group
		assertEquals(7, chart.svg.getChildren().size());

		chart.drawMarkers(true, true, 2.5);
		List<HtmlTag> all = chart.svg.getChildren();
		assertEquals(15, all.size());
		HtmlTag bottom = all.get(8);
		// The bottom marker at 2.5 sits at x 20 + 2.5/10 * 500 = 145, and its label sits at y 416
		// + 10, one text size below the plot.
		assertEquals("145", bottom.getChildren().get(0).attr("x1"));
		assertEquals("426", bottom.getChildren().get(1).attr("y"));
		assertTrue(bottom.toString().contains(">2,500</text>"));
		assertTrue(chart.toString().startsWith("<svg "));
	}

	@Test
	void valuesOutsideTheAxesAreRejected() {
		SvgChart chart = new SvgChart(500, 400, 10, 10);
		// 11 lies past the x range of 0 to 10; a negative y is refused the same way.
		RuntimeException x = assertThrows(RuntimeException.class, () -> chart.drawStar(11, 5));
		assertTrue(x.getMessage().startsWith("XPer Between 0,100"));
		RuntimeException y = assertThrows(RuntimeException.class, () -> chart.drawPoint(new Point(1, -1), Svg.CircleStroke.Big));
		assertTrue(y.getMessage().startsWith("YPer Between 0,100"));
	}
}
