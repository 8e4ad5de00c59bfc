/*
 * Holds an svg root tag and converts percentage coordinates (0..100 of the width and height) into
 * pixel positions for the Svg factories. The constructor derives a margin (ix, iy) of 1/25 of each
 * side, a base size ts, and a viewBox widened by one margin. The protected get methods map
 * percentages through realocateX and realocateY, offset by the margin, and return new tags without
 * adding them, so placing them on svg is left to subclasses. toString renders the whole svg root.
 */
package dradelia.helper.html.svg.chart;

import dradelia.helper.html.svg.Svg;
import dradelia.helper.html.svg.SvgCanvas;
import dradelia.helper.html.svg.Tag;

public class SvgChartCanvas extends SvgCanvas {

	protected int canvasHeigth;
	protected int canvasWidth;

	protected int ix;
	protected int iy;

	protected int ts;

	protected Tag svg;

	protected int tHeight;
	protected int tWidth;

	/**
	 * With sizeX 500 and sizeY 250 this gives ix 20, iy 10, ts 10 (the larger side over 50) and a
	 * viewBox of 0 0 520 260, so the plot spans x 20..520 and y 10..260.
	 */
	public SvgChartCanvas(int sizeX, int sizeY) {
		super();
		canvasHeigth = sizeY;
		canvasWidth = sizeX;

		ix = canvasWidth / 25;
		iy = canvasHeigth / 25;
		ts = (canvasHeigth > canvasWidth) ? canvasHeigth / 50 : canvasWidth / 50;

		tHeight = canvasHeigth + iy;
		tWidth = canvasWidth + ix;

		svg = (Tag) new Tag("svg").attr("xmlns", "http://www.w3.org/2000/svg")
				.attr("viewbox", new StringBuilder("0 0 ").append(tWidth).append(" ").append(tHeight).toString())
				.attr("width", "100%").attr("height", "100%");
	}

	protected Tag getHorizontalLine(double yper, double xperStart, double xperEnd) {
		return getLine(xperStart, yper, xperEnd, yper);
	}

	protected Tag getHorizontalLine(double yper) {
		return getHorizontalLine(yper, 0, 100);
	}

	protected Tag getVerticalLine(double xper) {
		return getVerticalLine(xper, 0, 100);
	}

	protected Tag getVerticalLine(double xper, double yperStart, double yperEnd) {
		return getLine(xper, yperStart, xper, yperEnd);
	}

	/**
	 * yper 0 maps to y = canvasHeigth + iy, the bottom edge of the plot, and yper 100 maps to iy,
	 * the top.
	 */
	protected Tag getLine(double xperStart, double yperStart, double xperEnd, double yperEnd) {
		int xmin = realocateX(xperStart);
		int xmax = realocateX(xperEnd);
		int ymin = realocateY(yperStart);
		int yend = realocateY(yperEnd);

		return Svg.getLine(xmin + ix, ymin + iy, xmax + ix, yend + iy);
	}

	protected Tag getText(double xper, double yper, String text) {

		int x = realocateX(xper);
		int y = realocateY(yper);

		return Svg.getText(x + ix, y + iy, ts, text);
	}

	protected Tag getBottonMarker(double xper, String text) {
		int x = realocateX(xper);

		// Always pinned to the bottom edge at canvasHeigth + iy; only x is taken from the
		// percentage.
		return Svg.getBottomMarker(x + ix, canvasHeigth + iy, ts, text);
	}

	protected Tag getLeftMarker(double yper, String text) {
		int y = realocateY(yper);

		// Pinned to x = ix, the left axis; the tick straddles the axis and the label sits 1.5 ts
		// to its left.
		return Svg.getLeftMarker(ix, y + iy, ts, text);
	}

	protected Tag getStar(double xper, double yper) {
		int x = realocateX(xper);
		int y = realocateY(yper);

		return Svg.getStar(ix + x, y + iy, ts);
	}

	protected Tag getBox(double xperStart, double yperStart, double xperEnd, double yperEnd) {
		int xmin = realocateX(xperStart);
		int xmax = realocateX(xperEnd);
		int ymin = realocateY(yperStart);
		int yend = realocateY(yperEnd);
		return Svg.getBox(xmin + ix, ymin + iy, xmax + ix, yend + iy);
	}

	/**
	 * rx is size percent of the width and ry is size percent of the height, because realocateY(100
	 * - size) flips back to size; size 10 on a 500 by 250 canvas gives rx 50 and ry 25.
	 */
	protected Tag getHollowCircle(double xper, double yper, int size) {
		Svg.CircleStroke stroke = Svg.CircleStroke.Hollow;
		int x = realocateX(xper);
		int y = realocateY(yper);
		int rx = realocateX(size);
		int ry = realocateY(100 - size);

		return Svg.getEllipse(ix + x, y + iy, rx, ry, stroke);
	}

	protected Tag getDot(double xper, double yper) {
		// The default radius is ts/10 times 5 from Normal, so ts 20 gives r 10.
		return getDot(xper, yper, ts / 10, Svg.CircleStroke.Normal);
	}

	protected Tag getDot(double xper, double yper, int size, Svg.CircleStroke stroke) {
		int x = realocateX(xper);
		int y = realocateY(yper);

		return Svg.getDot(ix + x, y + iy, size, stroke);
	}

	// Maps a percentage (0-100) of the width to a pixel offset
	private int realocateX(double xper) {
		// Rejects percentages outside 0..100, so data beyond the chart's range throws instead of
		// drawing off the plot; 50 on a 500-wide canvas gives pixel 250.
		if (xper < 0 || xper > 100)
			throw new RuntimeException("XPer Between 0,100 :( -> " + xper);

		double prod = canvasWidth / 100.0;

		return (int) (xper * prod);
	}

	// Maps a percentage (0-100) of the height to a pixel offset, with the y axis inverted
	private int realocateY(double yper) {
		// Flipping first makes 0 the bottom and 100 the top, because SVG y grows downward; on
		// height 250, yper 20 becomes 80 and then pixel 200.
		yper = 100 - yper;

		if (yper < 0 || yper > 100)
			throw new RuntimeException("YPer Between 0,100 :( -> " + yper);

		double prod = canvasHeigth / 100.0;

		return (int) (yper * prod);
	}

	/**
	 * SvgBrowser.getResult returns this string, so the chart's markup is the svg root's own string
	 * form.
	 */
	@Override
	public String toString() {
		return svg.toString();
	}

}
