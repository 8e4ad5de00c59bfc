/*
 * An HtmlWidget that displays an SVG canvas. getResult returns the canvas's toString output, and
 * getStyle returns CSS for a white, non-scrolling page with the svg at 90% size and a stroke
 * outline on hovered text. A canvas must be given, either through the constructor or through
 * setCanvas, before getResult runs.
 */
package dradelia.helper.html.svg;

import dradelia.helper.html.HtmlWidget;
import dradelia.helper.html.svg.chart.SvgChartCanvas;

import org.eclipse.swt.widgets.Composite;

public class SvgBrowser extends HtmlWidget {

	SvgCanvas canvas;
	
	public SvgBrowser(Composite base) {
		super(base);
	}

	public SvgBrowser(Composite base, SvgChartCanvas canvas) {
		super(base);
		this.canvas = canvas;
	}
	
	public void setCanvas(SvgCanvas canvas) {
		this.canvas = canvas;
	}
	
	/**
	 * The single-argument constructor leaves canvas null, so calling this before setCanvas throws
	 * a NullPointerException.
	 */
	@Override
	protected String getResult() {
		System.out.println(canvas);
		return this.canvas.toString();
	}
	
	@Override
	protected String getStyle() {
		return "html, body { margin:0; padding:0; overflow:hidden; background-color: white; "
                + " } svg { "
                + " position: absolute; top: 5%; left: 5%; width: 90%; height: 90%; "
                + " } text:hover {\r\n" + 
                "    paint-order: stroke;\r\n" + 
                "    stroke: #000000;\r\n" + 
                "    stroke-width: 1px;\r\n" + 
                "    stroke-linecap: butt;\r\n" + 
                "    stroke-linejoin: miter;\r\n" + 
                "}";
	}

}
