/*
 * Plots shapes given in data units onto the pixel canvas of SvgChartCanvas. Each draw method
 * scales data values into percentages of maxX and maxY with getXPer and getYPer, passes them to
 * the inherited get methods that turn percentages into pixels, appends the resulting tag to the
 * shared svg root and returns it. The constructor draws both axes first, so every later shape is
 * appended after them. Values outside 0..maxX or 0..maxY become percentages beyond 0..100, and the
 * inherited mapping then throws.
 */
package dradelia.helper.html.svg.chart;

import dradelia.helper.DoubleHelper;
import dradelia.helper.html.svg.Svg;
import dradelia.helper.html.svg.Tag;
import dradelia.helper.html.svg.components.LineSeries;
import dradelia.helper.html.svg.components.Point;

public class SvgChart extends SvgChartCanvas {

	double maxX;
	double maxY;

	public SvgChart(int sizeX, int sizeY, double maxX, double maxY) {
		super(sizeX, sizeY);
		this.maxX = maxX;
		this.maxY = maxY;

		// The axes are drawn in pixels directly: the vertical one from (ix, iy) down canvasHeigth
		// pixels and the horizontal one at y = tHeight across canvasWidth, so they meet at (ix,
		// tHeight), where data point (0,0) lands.
		Tag vline = (Tag) Svg.getVerticalLine(ix, iy, canvasHeigth).attr("stroke-width", 5);
		Tag hline = (Tag) Svg.getHorizontalLine(ix, tHeight, canvasWidth).attr("stroke-width", 5);
		svg.add(vline);
		svg.add(hline);
	}

	/**
	 * Ticks start at 0 and step by distance while strictly below the maximum, so the maximum
	 * itself gets no tick; with maxX 10 and distance 2.5 the bottom ticks fall at 0, 2.5, 5 and
	 * 7.5. distance must be above zero for the loop to advance.
	 */
	public void drawMarkers(boolean left, boolean bottom, double distance) {
		if (bottom)
			for (double i = 0; i < maxX; i += distance) {

				Double xper = getXPer(i);
				Tag marker = getBottonMarker(xper, DoubleHelper.Draw(i));
				svg.add(marker);
			}

		if (left)
			for (double i = 0; i < maxY; i += distance) {
				Double yper = getYPer(i);
				Tag marker = getLeftMarker(yper, DoubleHelper.Draw(i));
				svg.add(marker);

			}
	}

	public Tag drawHorizontalLine(double ypos, double xposStart, double xposEnd) {
		return drawLine(xposStart, ypos, xposEnd, ypos);
	}

	public Tag drawHorizontalLine(double ypos) {
		return drawHorizontalLine(ypos, 0, maxX);
	}

	public Tag drawVerticalLine(double xpos) {
		return drawVerticalLine(xpos, 0, maxY);
	}

	public Tag drawVerticalLine(double xpos, double yposStart, double yposEnd) {
		return drawLine(xpos, yposStart, xpos, yposEnd);
	}

	/**
	 * Each end is converted on its own, so swapping start and end draws the same segment.
	 */
	public Tag drawLine(double xposStart, double yposStart, double xposEnd, double yposEnd) {
		Double xperStart = getXPer(xposStart);
		Double xperEnd = getXPer(xposEnd);
		Double yperStart = getYPer(yposStart);
		Double yperEnd = getYPer(yposEnd);

		Tag line = getLine(xperStart, yperStart, xperEnd, yperEnd);
		svg.add(line);

		return line;
	}

	/**
	 * yperExtra is added after conversion, so it is measured in percent of the height, not in data
	 * units, and positive values move the text up; maxY 50, ypos 10 and extra 5 give 25%.
	 */
	public Tag drawText(double xpos, double ypos, double yperExtra, String text) {
		Double xper = getXPer(xpos);
		Double yper = getYPer(ypos);

		Tag textE = getText(xper, yper + yperExtra, text);
		svg.add(textE);
		return textE;
	}

	public Tag drawBottonMarker(double xpos, String text) {
		Double xper = getXPer(xpos);
		Tag marker = getBottonMarker(xper, text);
		svg.add(marker);
		return marker;
	}

	public Tag drawLeftMarker(double ypos, String text) {
		Double yper = getYPer(ypos);
		Tag marker = getLeftMarker(yper, text);
		svg.add(marker);
		return marker;
	}

	public Tag drawStar(double xpos, double ypos) {
		Double xper = getXPer(xpos);
		Double yper = getYPer(ypos);
		Tag star = getStar(xper, yper);
		svg.add(star);
		return star;
	}

	public Tag drawBox(double xposStart, double yposStart, double xposEnd, double yposEnd) {
		Double xperStart = getXPer(xposStart);
		Double xperEnd = getXPer(xposEnd);
		Double yperStart = getYPer(yposStart);
		Double yperEnd = getYPer(yposEnd);

		Tag rect = getBox(xperStart, yperStart, xperEnd, yperEnd);
		svg.add(rect);
		return rect;

	}

	/**
	 * The radius comes from ts times the stroke multiplier in Svg.getDot, so dot size follows the
	 * canvas text size rather than the data scale.
	 */
	public Tag drawPoint(Point point, Svg.CircleStroke stroke) {
		Double xper = getXPer(point.getFirst());
		Double yper = getYPer(point.getSecond());
		Tag dot = getDot(xper, yper, ts, stroke);
		svg.add(dot);
		return dot;
	}

	/**
	 * Walks the points in order, drawing a dot for each one and a line back to the previous point,
	 * all inside one g group. x and y stay null for the first point, so it gets no line. Markers
	 * go straight onto svg during the loop, while the group is appended only at the end, so it
	 * paints over them.
	 */
	public Tag drawLineSeries(LineSeries series) {

		Double x = null;
		Double y = null;
		String color = series.getColor();
		boolean showLegend = series.showLegend();

		Tag g = new Tag("g");
		for (Point point : series.getPoints()) {
			Double nx = getXPer(point.getFirst());
			Double ny = getYPer(point.getSecond());
			// The radius is ts/10 doubled by Small; ts 20 gives 4, and any ts below 10 gives 0.
			Tag dot = (Tag) getDot(nx, ny, ts / 10, Svg.CircleStroke.Small).attr("stroke", color).attr("stroke-width", 5)
					.attr("fill", color);
			g.add(dot);
			if (x != null && y != null) {
				Tag line = getLine(x, y, nx, ny);
				g.add(line).attr("stroke", color).attr("stroke-width", 5);
			}

			String p1Name = DoubleHelper.Draw(point.getFirst());
			String p2Name = DoubleHelper.Draw(point.getSecond());

			if (showLegend) {
				// The label sits 3 percent of the height above the point; a point above 97% of
				// maxY pushes this past 100 and the mapping throws.
				Tag pointName = getText(nx, ny + 3, new StringBuilder(p1Name).append(" | ").append(p2Name).toString());
				g.add(pointName);
			}

			if (series.showMarkers()) {
				Tag bottomMarker = getBottonMarker(nx, p1Name);
				svg.add(bottomMarker);
			}
			if (series.showMarkers()) {
				Tag leftMarker = getLeftMarker(ny, p2Name);
				svg.add(leftMarker);
			}
			x = nx;
			y = ny;
		}
		svg.add(g);

		return g;
	}

	/**
	 * maxX 200 and xval 50 give 25.0.
	 */
	public double getXPer(double xval) {
		return (xval / maxX) * 100.0;
	}

	/**
	 * Uses the same scaling against maxY; the flip to screen direction happens later, in
	 * realocateY.
	 */
	public double getYPer(double yval) {
		return (yval / maxY) * 100.0;
	}

}
