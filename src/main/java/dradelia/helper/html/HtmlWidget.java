/*
 * Base class for SWT Browser panels whose page is rebuilt as one string on each render. The
 * constructor removes any earlier Browser from the parent, fills the parent with a new one, and
 * puts an empty div used for the disabled state into the body. render joins the subclass markup,
 * then style from widget.css, the subclass and setCss, then the debug script when debug is set and
 * the subclass script, and loads the result with setText. Changes to the body or the CSS map show
 * only after the next render; setEnabled renders at once.
 */
package dradelia.helper.html;

import dradelia.helper.FileHelper;
import dradelia.helper.html.tags.Body;
import dradelia.helper.html.tags.Div;
import dradelia.helper.html.tags.HtmlTag;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.FrameworkUtil;

public abstract class HtmlWidget {
	Composite base;
	protected Browser browser;
	protected HtmlTag disabled = new Div();
	protected HtmlTag body = new Body();
	boolean debug = false;
	boolean isDisabled = false;
	private HashMap<String, HashMap<String, String>> userCss = new HashMap<>();

	public HtmlWidget(Composite base) {
		this.base = base;

		// A child that is not a Browser throws, but Browsers placed before it are already
		// disposed.
		if (base.getChildren().length > 0) {
			Arrays.stream(base.getChildren()).forEach(k -> {
				if (k instanceof Browser) {
					k.dispose();
				} else {
					throw new RuntimeException("Composite must have a HTMLWidget or be empty");
				}
			});
		}
		base.setLayout(new FillLayout());

		browser = new Browser(base, SWT.NONE);
		browser.setText("");
		base.layout();

		body.add(disabled);
	}

	public void render() {
		StringBuilder sb = new StringBuilder();
		sb.append("<html><!DOCTYPE html>");

		// The markup comes before style and script, so the page script runs after the body is
		// parsed.
		sb.append(getResult());

		sb.append("<style>");
		sb.append(getBaseStyle());
		sb.append(getStyle());
		// User rules come last, so at equal specificity they override widget.css and the subclass
		// style.
		sb.append(getUserStyle());
		sb.append("</style>");

		sb.append("<script>");
		sb.append(getBaseScript());
		sb.append(getScript());
		sb.append("</script>");

		sb.append("</html>");

		browser.setText(sb.toString());
	}

	protected abstract String getResult();

	protected String getStyle() {
		return "";
	}

	String getScript() {
		return "";
	}

	private String getBaseStyle() {
		return FileHelper.readFile("./assets/css/widget.css", FrameworkUtil.getBundle(this.getClass()));
	}

	private String getBaseScript() {
		if (!debug) {
			return "";
		}

		return FileHelper.readFile("./assets/js/debug.js", FrameworkUtil.getBundle(this.getClass()));
	}

	public Composite getParent() {
		return base;
	}

	public void setCss(String selector, String key, String value) {
		// A repeated key overwrites: setCss("p","color","red") then setCss("p","color","blue")
		// renders p{ color:blue;}.
		HashMap<String, String> selectorMap = userCss.get(selector);
		if (selectorMap == null) {
			selectorMap = new HashMap<>();
		}
		selectorMap.put(key, value);
		userCss.put(selector, selectorMap);
	}

	private String getUserStyle() {
		StringBuilder sb = new StringBuilder();

		// HashMap iteration order is unspecified, so the order of selectors in the output is not
		// fixed.
		for (Map.Entry<String, HashMap<String, String>> selectorEntry : userCss.entrySet()) {
			String selector = selectorEntry.getKey();
			sb.append(selector);
			sb.append("{ ");

			for (Map.Entry<String, String> propertyEntry : selectorEntry.getValue().entrySet()) {
				String key = propertyEntry.getKey();
				String val = propertyEntry.getValue();
				sb.append(key);
				sb.append(":");
				sb.append(val);
				sb.append(";");
			}

			sb.append("}");
		}

		return sb.toString();
	}

	public Browser getBrowser() {
		return browser;
	}

	/**
	 * Only the class on the shared disabled div changes; what "disabled" looks like comes from the
	 * CSS.
	 */
	public void setEnabled(boolean isEnabled) {
		if (isEnabled) {
			disabled.deleteClass("disabled");
		} else {
			disabled.addClass("disabled");
		}

		render();
	}
}
