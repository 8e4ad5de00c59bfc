package dradelia.helper.html.svg.components;

/**
 * One point of a line series: x first, y second.
 */
public class Point {
	private final double first;
	private final double second;

	public Point(double first, double second) {
		this.first = first;
		this.second = second;
	}

	public double getFirst() {
		return first;
	}

	public double getSecond() {
		return second;
	}
}
