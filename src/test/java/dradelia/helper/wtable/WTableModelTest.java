/*
 * Exercises WTableModel through a real WTable: header depth and merged cells, the fallback chain
 * for what a cell shows, the choice of renderer, edits with modified and click listeners, and type
 * checks on content tables. Each test starts with three horizontal headers A to C and two vertical
 * headers x and y. Column 0 and row 0 are the header bands, so content begins at (1,1), while
 * listeners report content-relative coordinates. The log list collects the model's and the cells'
 * callbacks in one order.
 */
package dradelia.helper.wtable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import de.kupzog.ktable.KTableCellRenderer;

import dradelia.helper.wcellrenderer.WCellRendererEmpty;
import dradelia.helper.wcellrenderer.WCellRendererFilled;
import dradelia.helper.wcellrenderer.WCellRendererHeader;
import dradelia.helper.wcellrenderer.WCellRendererRight;
import dradelia.helper.wcellrenderer.WCellRendererWrong;
import dradelia.helper.wtable.cell.WTableCell;
import dradelia.helper.wtable.event.WTableCellClickListener;
import dradelia.helper.wtable.event.WTableCellModifiedListener;
import dradelia.helper.wtable.exception.InvalidTypeException;
import dradelia.helper.wtable.interfaces.IWTableAbbreviation;
import dradelia.helper.wtable.interfaces.IWTableCellContent;
import dradelia.helper.wtable.interfaces.IWTableCellEventClicked;
import dradelia.helper.wtable.interfaces.IWTableCellEventModified;
import dradelia.helper.wtable.interfaces.IWTableCellStyle;
import dradelia.helper.wtable.interfaces.IWTablePlaceholder;
import dradelia.helper.wtable.interfaces.IWTableRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** WTableModel on a WTable (needs a display). Cells are 100 x 20 pixels unless a test narrows them. */
class WTableModelTest {

	private Shell shell;
	private WTable table;
	private WTableModel model;
	private final List<String> log = new ArrayList<>();

	/** A cell with every optional behaviour; null texts let the model fall back. */
	class Cell extends WTableCell implements IWTableCellContent, IWTableAbbreviation, IWTablePlaceholder,
			IWTableCellEventModified, IWTableCellEventClicked, IWTableCellStyle {
		/**
		 * Each text left null switches that behaviour off, so the model falls back to its tables
		 * or to the cell itself.
		 */
		String content, abbreviation, placeholder;
		/**
		 * With both true, the cell lets the model fire the modified event and store the new value.
		 */
		boolean fire = true, set = true;
		KTableCellRenderer renderer;

		Cell(String value) { super(value); }
		public Object getContent(Object cell) { return content; }
		public boolean shouldFireModifiedEvent() { return fire; }
		public boolean shouldSetContent() { return set; }
		public String getAbbreviation() { return abbreviation; }
		public String getPlaceholder() { return placeholder; }
		public KTableCellRenderer getCellRenderer() { return renderer; }
		/**
		 * The "cell" and "clicked" prefixes tell these cell-level callbacks apart from the model
		 * listeners' entries.
		 */
		public void cellModified(int col, int row, Object oldValue, Object newValue) { log.add("cell " + newValue); }
		public void cellClicked(int col, int row, Object cell) { log.add("clicked " + col + "," + row); }
	}

	@BeforeEach
	void open() {
		shell = new Shell(Display.getDefault());
		table = new WTable(shell, SWT.NONE);
		model = new WTableModel(table);
		table.setModel(model);
		// Three headers plus the header column give 4 columns, and two headers plus the header row
		// give 3 rows.
		model.setHorizontalHeaders(new String[] { "A", "B", "C" });
		model.setVerticalHeaders(new String[] { "x", "y" });
	}

	@AfterEach
	void close() {
		shell.dispose();
	}

	/** Columns of a content table, each a list of its rows. */
	private static ArrayList<ArrayList<Object>> columns(Object[]... cols) {
		ArrayList<ArrayList<Object>> list = new ArrayList<>();
		for (Object[] col : cols) list.add(new ArrayList<>(Arrays.asList(col)));
		return list;
	}

	/**
	 * Pixels map to cells through the 100 x 20 sizes. For example, (250, 50) falls in column 2,
	 * row 2.
	 */
	private void click(int x, int y) {
		Event e = new Event();
		e.x = x;
		e.y = y;
		e.button = 1;
		table.notifyListeners(SWT.MouseDown, e);
	}

	@Test
	void countsAndMergedHeaders() {
		assertEquals(4, model.getColumnCount());
		assertEquals(3, model.getRowCount());
		assertEquals("A", model.getContentAt(1, 0));
		assertEquals("y", model.getContentAt(0, 2));
		// Five placeholder columns plus the header column widen the model to 6 columns.
		model.addPlaceholder(columns(new Object[1], new Object[1], new Object[1], new Object[1], new Object[1]));
		assertEquals(6, model.getColumnCount());

		// Sub headers make each header two deep; the content below is as big as the expanded headers.
		model.addHorizontalSubHeaders(new String[] { "a1", "a2" }, 0);
		// The horizontal header's depth fixes rows, the vertical header's fixes columns
		assertEquals(2, model.getFixedHeaderRowCount());
		assertEquals(1, model.getFixedHeaderColumnCount());
		// Expanded, A gives 2 columns and B and C one each, so 4 content columns plus 2 header
		// columns make 6. Likewise x gives 3 rows and y one, so 4 content rows plus 2 header rows
		// make 6.
		model.addVerticalSubHeaders(new String[] { "x1", "x2", "x3" }, 0);
		model.addContent(columns(new Object[4], new Object[4], new Object[4], new Object[4]));
		assertEquals(6, model.getColumnCount());
		assertEquals(6, model.getRowCount());
		assertEquals(2, model.getFixedHeaderRowCount());
		assertEquals("A", model.getContentAt(2, 0));
		assertEquals("a2", model.getContentAt(3, 1));
		assertEquals("x", model.getContentAt(0, 2));
		assertEquals("x2", model.getContentAt(1, 3));
		// Main headers join left (horizontal) or up (vertical) over their sub headers; headers
		// without sub headers join their second level into the first.
		assertEquals(new Point(2, 0), model.belongsToCell(3, 0));
		assertEquals(new Point(3, 1), model.belongsToCell(3, 1));
		assertEquals(new Point(4, 0), model.belongsToCell(4, 1));
		// (0,4) points one step up, to (0,3), rather than to x at (0,2), so a caller must follow
		// the chain until a cell points to itself.
		assertEquals(new Point(0, 3), model.belongsToCell(0, 4));
		assertEquals(new Point(0, 5), model.belongsToCell(1, 5));
		assertEquals(new Point(1, 3), model.belongsToCell(1, 3));
	}

	@Test
	void contentPlaceholderAbbreviationAndRenderers() {
		Cell cell = new Cell("valor");
		cell.content = "contenido";
		cell.abbreviation = "ab";
		cell.placeholder = "ph";
		// Content sits only at (1,1). The placeholder table fills (1,2) and (2,2), and (2,1) has
		// neither, so it falls to the "-" placeholder.
		model.addContent(columns(new Object[] { cell, null }, new Object[] { null, null }));
		model.addPlaceholder(columns(new Object[] { null, "vacío" }, new Object[] { null, "p11" }));
		model.setEmptyCellPlaceholder("-");
		assertEquals("contenido", model.getContentAt(1, 1));
		cell.content = null;
		// When the cell's content is null, its own placeholder is shown.
		assertEquals("ph", model.getContentAt(1, 1));
		assertEquals("vacío", model.getContentAt(1, 2));
		assertEquals("p11", model.getContentAt(2, 2));
		assertEquals("-", model.getContentAt(2, 1));

		// A width of 40 is narrower than the cells, which turns on abbreviations: the cell shows
		// "ab", and its placeholder moves to the tooltip.
		model.setCellSizeWidth(40);
		assertEquals("ab", model.getContentAt(1, 1));
		assertEquals("ph", model.getTooltipAt(1, 1));
		// Without an abbreviation table, an empty narrow cell still shows the placeholder table.
		assertEquals("vacío", model.getContentAt(1, 2));
		model.addAbbreviation(columns(new Object[] { null, "v" }, new Object[] { null, null }));
		assertEquals("v", model.getContentAt(1, 2));
		// Narrow and with an abbreviation table, an empty cell skips the placeholder table.
		assertEquals("-", model.getContentAt(2, 2));
		cell.abbreviation = null;
		cell.placeholder = null;
		// With no content, abbreviation or placeholder, the cell object itself is returned.
		assertSame(cell, model.getContentAt(1, 1));

		// Header cells get the header renderer, including (2,0). Filled and empty cells get their
		// own renderers, and empty switches to wrong once setEmptyIsWrong is on.
		assertInstanceOf(WCellRendererHeader.class, model.getCellRenderer(0, 0));
		assertInstanceOf(WCellRendererHeader.class, model.getCellRenderer(2, 0));
		assertInstanceOf(WCellRendererFilled.class, model.getCellRenderer(1, 1));
		assertInstanceOf(WCellRendererEmpty.class, model.getCellRenderer(2, 2));
		model.setEmptyIsWrong(true);
		assertInstanceOf(WCellRendererWrong.class, model.getCellRenderer(2, 2));
		cell.renderer = new WCellRendererRight();
		// A renderer supplied by the cell wins over the model's choice.
		assertSame(cell.renderer, model.getCellRenderer(1, 1));
	}

	@Test
	void rowsEditsListenersAndTypes() {
		// Row i of the array lands in content row i + 1 and its cell j in column j + 1, so "b" is
		// at (2,1) and "c" at (1,2).
		IWTableRow r1 = () -> new WTableCell[] { new WTableCell("a"), new WTableCell("b") };
		IWTableRow r2 = () -> new WTableCell[] { new WTableCell("c"), new WTableCell("d") };
		model.addRows(new IWTableRow[] { r1, r2 });
		assertEquals("b", model.getContentAt(2, 1).toString());
		assertEquals("c", model.getContentAt(1, 2).toString());
		assertEquals(4, model.getColumnCount());

		// The casts pick the addListener overload, since a lambda needs a target type.
		model.addListener((WTableCellModifiedListener) (col, row, o, n) -> log.add(col + "," + row + " " + o + ">" + n));
		model.addListener((WTableCellClickListener) (col, row, item) -> log.add("click " + col + "," + row + " " + item));
		// Only the first write logs. A repeat of "z" is no change, an empty string is not written
		// (the click below still finds "d"), and writing "d" back is no change.
		model.addContentAt(1, 1, "z");
		model.addContentAt(1, 1, "z");
		model.addContentAt(2, 2, "");
		model.addContentAt(2, 2, "d");
		assertEquals("z", model.getContentAt(1, 1));
		assertEquals(List.of("0,0 a>z"), log);

		// A click selects the cell under the mouse; header clicks reach no listener.
		click(10, 10);
		click(250, 50);
		assertEquals("click 1,1 d", log.get(1));
		// The first removal fires with a null new value. The second finds the cell already empty
		// and fires nothing.
		model.removeCurrentCellContent();
		model.removeCurrentCellContent();
		assertEquals("", model.getContentAt(2, 2));
		assertEquals(List.of("0,0 a>z", "click 1,1 d", "1,1 d>null"), log);

		// The old cell hears of the change first; it may suppress the event and the store.
		log.clear();
		Cell cell = new Cell("e");
		cell.fire = false;
		cell.set = false;
		model.addContentAt(1, 2, cell);
		// The old cell is told of "f", but it blocks both the model event and the store. Clicking
		// at (150, 50) then reaches the cell's own handler before the model's listener.
		model.addContentAt(1, 2, "f");
		assertSame(cell, model.getContentAt(1, 2));
		click(150, 50);
		assertEquals(List.of("0,1 c>" + cell, "cell f", "clicked 0,1", "click 0,1 " + cell), log);

		// In a narrow column a value equal to the abbreviation is no change.
		log.clear();
		// In the narrow column, "b" to "q" is a real change and logs. Writing "ab" over (1,1),
		// whose abbreviation is "ab", does not log.
		model.setCellSizeWidth(40);
		model.addContentAt(2, 1, "q");
		model.addAbbreviation(columns(new Object[] { "ab" }, new Object[0]));
		model.addContentAt(1, 1, "ab");
		assertEquals(List.of("1,0 b>q"), log);

		assertThrows(InvalidTypeException.class, () -> model.addContent(new LinkedList<>()));
		assertThrows(InvalidTypeException.class, () -> model.addPlaceholder("x"));
		assertThrows(InvalidTypeException.class, () -> model.addAbbreviation(new ArrayList<Object>() { }));
	}
}
