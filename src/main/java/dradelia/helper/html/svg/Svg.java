/*
 * Static factories that build SVG element tags in absolute pixel coordinates: lines, centred text,
 * axis markers, a star, dots, ellipses and rectangles. Each factory creates a Tag, sets its
 * attributes through chained attr calls and returns it without attaching it anywhere. The marker
 * helpers combine a line and a text label inside a g group. No state is kept, so callers add the
 * returned tags to their own tree.
 */
package dradelia.helper.html.svg;

import dradelia.helper.html.tags.Text;

public class Svg {

	public enum LineStroke{
		Normal,
		Dotted,
		Dashed,
	}
	
	public enum CircleStroke{
		Normal,
		Small,
		Big,
		Hollow,
	}

	public static Tag getVerticalLine(int x, int ystart, int size) {
		return Svg.getLine(x, ystart, x, ystart+size);
	}

	public static Tag getHorizontalLine(int xstart, int y, int size) {
		 return Svg.getLine(xstart, y, xstart+size, y);
	}

	public static Tag  getLine(int x, int y, int nx, int ny) {
		 return (Tag) new Tag("line").attr("y1", y).attr("y2", ny)
		    .attr("x1", x).attr("x2", nx)
		    .attr("stroke-width",2)
		    .attr("fill", "none")
		    .attr("stroke", "#000");
	}

	/**
	 * Only Dashed and Dotted set a dash pattern; Normal leaves the tag unchanged. textsize/4 is
	 * integer division done first, so textsize 10 gives 2*5 = 10 for Dashed and 2*1.5 = 3.0 for
	 * Dotted.
	 */
	public static void addStroke(Tag tag, int textsize, LineStroke stroke) {
		if(stroke.equals(LineStroke.Dashed)) {
			    tag.attr("stroke-dasharray",(textsize/4)*5);	
		}
		if(stroke.equals(LineStroke.Dotted)) {
			tag.attr("stroke-dasharray",(textsize/4)*1.5);
		}
	}

	/**
	 * dy moves the baseline down by 0.3 of the font size so the glyphs sit roughly centred on y,
	 * and text-anchor middle centres them on x; size 20 gives dy 6.0.
	 */
	public static Tag getText(int x, int y, int size, String textcontent) {
		  double mheight = (size*0.6)/2;
		  Tag text = (Tag)new Tag("text").attr("x", x)
				  .attr("y", y).attr("dy",mheight).attr("text-anchor", "middle")
				  .attr("font-size", size);
		  text.add(new Text(textcontent));
		  return text;
	}

	/**
	 * The tick runs horizontally from x-size/2 to x+size/2 at y, and the label is centred 1.5
	 * sizes to the left; x 40 and size 10 give a line from 35 to 45 and text at x 25.
	 */
	public static Tag getLeftMarker(int x, int y, int size, String textcontent) {
			Tag group = new Tag("g");
			 Tag line = Svg.getHorizontalLine(x-(size/2), y , size);
			 Tag text = Svg.getText(x-size-(size/2), y, size, textcontent);
			 group.add(line);
			 group.add(text);
			return group;
	}

	/**
	 * The tick runs vertically from y-size/2 to y+size/2 at x, and the label is centred one size
	 * below y; x 50, y 200 and size 10 give a line from 195 to 205 and text at y 210.
	 */
	public static Tag getBottomMarker(int x, int y, int size, String textcontent) {
		Tag group = new Tag("g");
		 Tag line = Svg.getVerticalLine(x,y-(size/2), size);
		 Tag text = Svg.getText(x, y+size, size, textcontent);
		 group.add(line);
		 group.add(text);
		return group;
	}

	/**
	 * The outline is fixed inside a 210-unit box, so scaling by size/210 brings it to about size
	 * units, and translating by half the size moves it to sit centred near (x, y); size 21 gives
	 * scale 0.1.
	 */
	public static Tag getStar(int x, int y, int size) {
		String points = "100,10 40,198 190,78 10,78 160,198";
		int originalSize = 210;
		// Cast before dividing, otherwise integer division gives 0 for any size below 210.
		double prod = (double) size/originalSize;
		
		int tx = x-(size/2);
		int ty = y-(size/2);
		String translate = new StringBuilder("translate(").append(tx).append(",").append(ty).append(")").toString();
		String scale = new StringBuilder("scale(").append(prod).append(",").append(prod).append(")").toString();
		
		return (Tag)new Tag("polygon").attr("transform", 
				new StringBuilder(translate).append(" ").append(scale).toString()).attr("points", points);
	}

	public static Tag getDot(int x, int y, int size) {
		return getDot(x, y, size,CircleStroke.Normal);
	}

	/**
	 * size acts as a radius multiplier: Small doubles it, Normal multiplies by 5, Big by 10 and
	 * Hollow keeps it; size 2 with Normal gives r 10.
	 */
	public static Tag getDot(int x, int y, int size, CircleStroke stroke) {
		
		if(stroke.equals(CircleStroke.Small)) {
			size = size*2;
		}
		if(stroke.equals(CircleStroke.Normal)) {
			size = size*5;
		}
		if(stroke.equals(CircleStroke.Big)) {
			size = size*10;
		}
		
		return (Tag) new Tag("circle").attr("cx", x).attr("cy", y).attr("r", size);
	}

	public static Tag getEllipse(int x, int y, int rx, int ry, CircleStroke stroke) {
		return (Tag) new Tag("ellipse").attr("cx", x).attr("cy", y)
				.attr("rx",rx)
				.attr("ry", ry)
				.attr("fill", "none")
				.attr("stroke", "black")
				.attr("stroke-width", "2");
	}

	/**
	 * Width and height come from the opposite corner, so x2 and y2 must not be below x and y;
	 * corners (10,20) and (50,80) give a 40 by 60 outline.
	 */
	public static Tag getRectangle(int x, int y, int x2, int y2) {
		int width = x2-x;
		int height = y2-y;
		Tag rect = (Tag) new Tag("rect").attr("x", x)
						.attr("y", y)
						.attr("width", width)
						.attr("height", height)
					    .attr("fill", "none")
					    .attr("style","stroke:black; stroke-width: 2");
		return rect;
	}

	/**
	 * Uses the same corner-to-size conversion as getRectangle but sets no fill or stroke, so SVG's
	 * default black fill applies unless styled later.
	 */
	public static Tag getBox(int x, int y, int x2, int y2) {
		int width = x2-x;
		int height = y2-y;
		return (Tag) new Tag("rect").attr("x", x)
						.attr("y", y)
						.attr("width", width)
						.attr("height", height);
	}

}
