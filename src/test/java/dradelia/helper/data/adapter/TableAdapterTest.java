/*
 * Checks how TableAdapter turns a map or a matrix into header arrays and string cells. A map
 * becomes a single data row under its keys. A matrix yields its row keys as vertical headers, the
 * union of its column keys as horizontal headers, and one string row per matrix row.
 */
package dradelia.helper.data.adapter;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.helper.data.LinkedHashMatrix;

import java.util.LinkedHashMap;

import org.junit.jupiter.api.Test;

class TableAdapterTest {

	@Test
	void mapBecomesOneRowAndDoublesAreDrawnWithComma() {
		LinkedHashMap<String, Object> map = new LinkedHashMap<>();
		map.put("a", 1.5);
		map.put("b", "text");
		TableAdapter adapter = new TableAdapter(map);
		assertArrayEquals(new String[] { "a", "b" }, adapter.getHorizontalHeaders());
		// Doubles are drawn with three decimals and a comma separator, so 1.5 becomes 1,500; other
		// values keep their text.
		assertArrayEquals(new String[] { "1,500", "text" }, adapter.getDataRow());
		assertEquals(0, adapter.getVerticalHeaders().length);
	}

	@Test
	void matrixKeepsRowsAndColumns() {
		LinkedHashMatrix<String, String, Object> matrix = new LinkedHashMatrix<>();
		matrix.put("r1", "c1", 0.25);
		matrix.put("r1", "c2", "x");
		matrix.put("r2", "c1", 2.0);
		matrix.put("r2", "c2", "y");
		TableAdapter adapter = new TableAdapter(matrix);
		assertArrayEquals(new String[] { "r1", "r2" }, adapter.getVerticalHeaders());
		assertArrayEquals(new String[] { "c1", "c2" }, adapter.getHorizontalHeaders());
		assertArrayEquals(new String[][] { { "0,250", "x" }, { "2,000", "y" } }, adapter.getData());
		// A matrix adapter does not answer getDataRow; its cells come only through getData.
		assertThrows(RuntimeException.class, adapter::getDataRow);

		// Each cell goes under its own column key, whatever the order or the keys of its row
		matrix.put("r3", "c3", "z");
		matrix.put("r3", "c1", "w");
		adapter = new TableAdapter(matrix);
		assertArrayEquals(new String[] { "c1", "c2", "c3" }, adapter.getHorizontalHeaders());
		// Row r3 gets c3 before c1, yet its cells land under c1 and c3, and the unset c2 cell is
		// null.
		assertArrayEquals(new String[] { "w", null, "z" }, adapter.getData()[2]);
	}
}
