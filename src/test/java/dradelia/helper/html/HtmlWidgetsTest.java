/*
 * Checks the HTML widgets in two ways: the generated markup of HtmlTextTable, HtmlMatrix and
 * HtmlMarkdown, and, in a live browser, the rendered markdown, the disabled cover and the script
 * calls of HtmlExp. Markup tests read tables back with regular expressions. rows keeps the visible
 * text of each row, and cells maps each data cell to the position taken from its row_ and col_
 * classes. Render output is caught by a Browser subclass put in place of the widget's own browser.
 * The last test waits for a real page load by pumping the display.
 */
package dradelia.helper.html;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dradelia.helper.html.table.HtmlTextTable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.osgi.framework.Bundle;

/** Needs a display with webkit2gtk: run under xvfb-run. */
class HtmlWidgetsTest {

	/**
	 * Matches only the exact "<tr >" form the widgets emit, and lazily, so each match stops at the
	 * first closing tag.
	 */
	private static final Pattern TR = Pattern.compile("<tr >(.*?)</tr>");
	private static final Pattern TD = Pattern.compile("<td ([^>]*)>(.*?)</td>");
	/**
	 * A data cell may list its row class before or after its column class; the two alternatives
	 * fill different groups.
	 */
	private static final Pattern POS = Pattern.compile("row_(\\d+) .*col_(\\d+)|col_(\\d+) .*row_(\\d+)");

	private final Display display = Display.getDefault();
	private final Shell shell = new Shell(display);

	@AfterEach
	void close() {
		shell.dispose();
	}

	private Composite base() {
		return new Composite(shell, SWT.NONE);
	}

	/** Cell texts per row, headers included, tags stripped. */
	private static List<List<String>> rows(String html) {
		List<List<String>> rows = new ArrayList<>();
		Matcher tr = TR.matcher(html);
		while (tr.find()) {
			List<String> row = new ArrayList<>();
			Matcher td = TD.matcher(tr.group(1));
			while (td.find()) {
				// Inner tags such as the bold wrappers are removed so that only the text is
				// compared.
				row.add(td.group(2).replaceAll("<[^>]*>", ""));
			}
			rows.add(row);
		}
		return rows;
	}

	/** Data cells by the "row,col" their classes record. */
	private static Map<String, String> cells(String html) {
		Map<String, String> cells = new LinkedHashMap<>();
		Matcher td = TD.matcher(html);
		while (td.find()) {
			Matcher pos = POS.matcher(td.group(1));
			if (pos.find()) {
				// Groups 1 and 2 hold row then column; groups 4 and 3 give the same when the
				// column came first, so the key is always "row,col". Cells without these classes,
				// such as headers, are skipped.
				String key = pos.group(1) != null ? pos.group(1) + "," + pos.group(2) : pos.group(4) + "," + pos.group(3);
				cells.put(key, td.group(2));
			}
		}
		return cells;
	}

	@Test
	void textTableLayouts() {
		// true lays the values out in one column, one row each; false puts them all in one row.
		String v = new HtmlTextTable(base(), new String[] { "a", "b" }, true).getResult();
		assertEquals(List.of(List.of("a"), List.of("b")), rows(v));
		assertEquals(Map.of("0,0", "a", "1,0", "b"), cells(v));

		String h = new HtmlTextTable(base(), new String[] { "a", "b" }, false).getResult();
		assertEquals(List.of(List.of("a", "b")), rows(h));
		assertEquals(Map.of("0,0", "a", "0,1", "b"), cells(h));

		String vh = new HtmlTextTable(base(), new String[] { "a", "b" }, new String[] { "H1", "H2" }, true).getResult();
		assertEquals(List.of(List.of("H1", "a"), List.of("H2", "b")), rows(vh));
		assertEquals(Map.of("0,0", "a", "1,0", "b"), cells(vh));

		String hh = new HtmlTextTable(base(), new String[] { "a", "b" }, new String[] { "H1", "H2" }, false).getResult();
		assertEquals(List.of(List.of("H1", "H2"), List.of("a", "b")), rows(hh));

		String[][] values = { { "1", "2" }, { "3", "4" } };
		// With both header sets, an empty corner cell opens the header row and each data row
		// starts with its row header.
		String both = new HtmlTextTable(base(), values, new String[] { "C1", "C2" }, new String[] { "R1", "R2" })
				.getResult();
		assertEquals(List.of(List.of("", "C1", "C2"), List.of("R1", "1", "2"), List.of("R2", "3", "4")), rows(both));
		assertEquals(Map.of("0,0", "1", "0,1", "2", "1,0", "3", "1,1", "4"), cells(both));

		String cols = new HtmlTextTable(base(), values, new String[] { "C1", "C2" }).getResult();
		assertEquals(List.of(List.of("C1", "C2"), List.of("1", "2"), List.of("3", "4")), rows(cols));
	}

	@Test
	void refreshAndClearContent() {
		HtmlTextTable grid = new HtmlTextTable(base(), new String[][] { { "1", "2" }, { "3", "4" } },
				new String[] { "C1", "C2" }, new String[] { "R1", "R2" });
		// A ragged array replaces only the cells it has.
		grid.refresh(new String[][] { { "x" }, { "y", "z" } });
		assertEquals(Map.of("0,0", "x", "0,1", "2", "1,0", "y", "1,1", "z"), cells(grid.getResult()));

		HtmlTextTable list = new HtmlTextTable(base(), new String[] { "a", "b" }, new String[] { "H1", "H2" }, true);
		// A value beyond the last row finds no cell and is skipped.
		list.refresh(new String[] { "p", "q", "r" });
		assertEquals(List.of(List.of("H1", "p"), List.of("H2", "q")), rows(list.getResult()));

		// After clearContent the data cells lose their position classes, so a later refresh has no
		// cell to write into.
		list.clearContent();
		list.refresh(new String[] { "s", "t" });
		assertEquals(List.of(List.of("H1", ""), List.of("H2", "")), rows(list.getResult()));
		assertEquals(Map.of(), cells(list.getResult()));
	}

	/** Keeps what render hands to the browser. */
	static class CapturingBrowser extends Browser {
		String html;

		CapturingBrowser(Composite parent) {
			super(parent, SWT.NONE);
		}

		/**
		 * Browser refuses subclasses unless checkSubclass is overridden to do nothing.
		 */
		@Override
		protected void checkSubclass() {
		}

		/**
		 * Keeps the page text instead of loading it, so render output can be inspected without a
		 * page load.
		 */
		@Override
		public boolean setText(String html) {
			this.html = html;
			return true;
		}
	}

	@Test
	void renderOrderCoverMatrixAndMarkdown() {
		HtmlMatrix matrix = new HtmlMatrix(base(), new String[][] { { "1", "2" }, { "3" } });
		CapturingBrowser page = new CapturingBrowser(shell);
		// Replaces the widget's browser field so that render writes into the capturing browser.
		matrix.browser = page;
		matrix.setCss("td", "color", "red");
		matrix.render();

		assertTrue(page.html.contains("<table class=\"matrix\" ><tr ><td ><b >1</b></td><td ><b >2</b></td></tr>"
				+ "<tr ><td ><b >3</b></td></tr></table>"), page.html);
		int base = page.html.indexOf(".disabled");
		int widget = page.html.indexOf("table.matrix");
		int user = page.html.indexOf("td{ color:red;}");
		// Style blocks must come in this order: the shared rules with .disabled, then the widget's
		// table rules, then user CSS from setCss, so that later rules win.
		assertTrue(base > 0 && base < widget && widget < user, page.html);
		assertTrue(page.html.contains("<body ><div ></div><table"), page.html);

		// Toggling enabled renders again, adding or removing the disabled class on the cover div.
		matrix.setEnabled(false);
		assertTrue(page.html.contains("<body ><div class=\"disabled\" ></div><table"), page.html);
		matrix.setEnabled(true);
		assertTrue(page.html.contains("<body ><div ></div><table"), page.html);

		HtmlMarkdown markdown = new HtmlMarkdown(base());
		markdown.setFile("# T\n- a");
		// The raw markdown goes into a hidden markdown-text div next to an empty content div.
		assertTrue(markdown.getResult().contains(
				"<div id=\"content\" ></div><div id=\"markdown-text\" class=\"markdown-invisible\" ># T\n- a</div>"),
				markdown.getResult());
		// An image the bundle does not hold keeps its line
		Bundle empty = (Bundle) Proxy.newProxyInstance(Bundle.class.getClassLoader(), new Class<?>[] { Bundle.class }, (p, m, a) -> null);
		markdown.setFile("![a](img/none.png)", empty);
		assertTrue(markdown.getResult().contains(">![a](img/none.png)\n</div>"), markdown.getResult());
	}

	/**
	 * Runs the event loop until the condition holds and fails after twenty seconds; the 20 ms
	 * timer wakes display.sleep so the condition is checked again even when no events arrive.
	 */
	private void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "page did not load");
			if (!display.readAndDispatch()) {
				display.timerExec(20, () -> {
				});
				display.sleep();
			}
		}
	}

	private Object eval(HtmlWidget widget, String script) {
		return widget.getBrowser().evaluate(script);
	}

	@Test
	void realBrowserShowsMarkdownCoverAndExp() {
		shell.setLayout(new FillLayout());
		shell.setSize(600, 400);
		HtmlMarkdown markdown = new HtmlMarkdown(base());
		shell.open();
		markdown.setFile("# Titulo\n\nHola *mundo*");
		markdown.render();
		// Markdown is turned into HTML inside the page, so the test waits until a heading appears
		// in #content.
		waitFor(() -> eval(markdown, "var h = document.querySelector('#content h1'); return h ? h.textContent : '';")
				.equals("Titulo"));
		assertEquals("mundo", eval(markdown, "return document.querySelector('#content em').textContent;"));
		String text = (String) eval(markdown, "return document.body.innerText;");
		assertTrue(text.contains("Hola mundo") && !text.contains("*"), text);

		markdown.setEnabled(false);
		// The disabled cover is found by its class, and its computed position must be fixed.
		waitFor(() -> "fixed".equals(eval(markdown,
				"var d = document.querySelector('body > div.disabled'); return d ? getComputedStyle(d).position : '';")));

		HtmlExp exp = new HtmlExp(base());
		shell.layout(true, true);
		exp.render();
		// Scripts are ready once the page defines the function a.
		waitFor(() -> Boolean.TRUE.equals(eval(exp, "return typeof a === 'function';")));
		// a() and out() run through the Java functions prueba and jConsoleLog; a script error throws here.
		assertEquals(1.0, eval(exp, "a(); out(); return prueba('x');"));
	}
}
