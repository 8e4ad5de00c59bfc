/*
 * Shows Markdown in the widget's browser: an empty div with id content is added at construction,
 * and setFile adds the raw text in a hidden div with id markdown-text. The page script is the
 * showdown library inserted into a template. When a bundle is given, relative image paths are
 * first rewritten to file URLs from that bundle, so the browser can load them from disk.
 */
package dradelia.helper.html;

import dradelia.helper.FileHelper;
import dradelia.helper.html.tags.Div;
import dradelia.helper.html.tags.HtmlTag;
import dradelia.helper.html.tags.Text;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.Bundle;
import org.osgi.framework.FrameworkUtil;

public class HtmlMarkdown extends HtmlWidget {

	public HtmlMarkdown(Composite base) {
		super(base);

		HtmlTag div = body.add(new Div());
		div.setId("content");
	}

	public void setFile(String markdownFile) {
		setFile(markdownFile, null);
	}

	public void setFile(String markdownFile, Bundle bundle) {

		if (bundle != null) {
			markdownFile = fixImagesPath(markdownFile, bundle);
		}

		// Each call adds another div, so calling setFile twice leaves two divs with the id
		// markdown-text.
		HtmlTag div = body.add(new Div());
		div.setId("markdown-text");
		div.addClass("markdown-invisible");
		div.add(new Text(markdownFile));
	}

	@Override
	protected String getResult() {
		return body.toString();
	}

	@Override
	String getScript() {
		String markdownLibrary = FileHelper.readFile("./assets/js/showdown.min.js",
				FrameworkUtil.getBundle(this.getClass()));
		String jsTemplate = FileHelper.readFile("./assets/templates/showdown.template.js",
				FrameworkUtil.getBundle(this.getClass()));

		// The template is a format string whose %s receives the whole library text, so any other
		// percent sign in it must be written as %%.
		return String.format(jsTemplate, markdownLibrary);
	}

	@Override
	protected String getStyle() {
		return ".markdown-invisible {display: none;} #content{text-align: justify !important;} img { width: 100%; } pre {background-color: aliceblue; }";
	}

	/**
	 * Only lines starting with "!" and holding a "(" count as images. The path is the text after
	 * the first "(" with every ")" removed. For example, "![a](img/b.png)" becomes "![a](" + the
	 * file URL of img/b.png + ")", with spaces as %20.
	 */
	private String fixImagesPath(String markdown, Bundle bundle) {
		StringBuilder sb = new StringBuilder();

		String[] lines = markdown.split("\n");

		for (String line : lines) {
			if (line.startsWith("!") && line.contains("(")) {
				String[] parts = line.split("\\(");
				String path = parts[1].replace(")", "");

				// Remote images, any path starting with http and so https too, stay unchanged.
				if (path.startsWith("http")) {
					sb.append(line);
					sb.append("\n");
					continue;
				}

				URL url = bundle.getEntry(path);
				String diskPath = null;
				try {
					URL fileUrl = FileLocator.toFileURL(url);
					diskPath = fileUrl.toString();
				} catch (IOException | NullPointerException e) {
					e.printStackTrace();
				}
				// A path the bundle does not hold keeps the line as written.
				if (diskPath != null) {
					// Only spaces are escaped; a path holding "%" or "#" passes as is.
					diskPath = diskPath.replaceAll(" ", "%20");
					// Only the text before the first "(" is kept, followed by the new URL in
					// parentheses.
					line = parts[0] + "(" + diskPath + ")";
				}
			}

			sb.append(line);
			sb.append("\n");
		}

		// Each line, the last included, is followed by a newline.
		return sb.toString();
	}

}
