/*
 * Holds the ordered points of one line plus its display settings: a color that starts as
 * "#ffffff", and legend and marker flags that start off.
 */
package dradelia.helper.html.svg.components;

import java.util.ArrayList;
import java.util.List;

public class LineSeries {
	
	List<Point> points = new ArrayList<>();
	boolean showLegend = false;
	boolean showMarkers = false;
	String color = "#ffffff";

	
	public LineSeries() {
		
	}
	
	/**
	 * Each row gives x at index 0 and y at index 1; further entries are ignored, and a shorter row
	 * throws.
	 */
	public LineSeries(double[][] pointData) {
		for (double[] row : pointData) {
			Point p = new Point(row[0], row[1]);
			this.points.add(p);
		}
	}
	
	public void add(Point p) {
		this.points.add(p);
	}
	
	public void add(double x, double y) {
		Point p = new Point(x, y);
		this.points.add(p);
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public String getColor() {
		return this.color;
	}

	public void showLegend(boolean x) {
		this.showLegend = x;
	}
	
	public boolean showLegend() {
		return this.showLegend;
	}
	
	public void showMarkers(boolean x) {
		this.showMarkers = x;
	}
	
	public boolean showMarkers() {
		return this.showMarkers;
	}
	
	/**
	 * Returns the live list, so changes made by a caller reach this series.
	 */
	public List<Point> getPoints() {
		return points;
	}
}
