/*
 * Checks the helper collections of this package through their public calls and their text tables.
 * Matrices are built from a value grid plus row and column keys. Map lists gather several values
 * under one key, a pair list keeps insertion order with repeated keys, and a configuration merges
 * defaults with explicit settings. The expected strings fix the table layout: each column is
 * padded to its widest cell, columns are separated by " | ", and the row key comes last.
 */
package dradelia.helper.data;

import static org.junit.jupiter.api.Assertions.*;

import java.util.LinkedHashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

class DataStructuresTest {

	@Test
	void matricesStoreByRowAndColumnAndPrintAsTable() {
		// Rows come from the outer array and columns from the inner one, so 333 sits at row r2,
		// column c1.
		LinkedHashMatrix<String, String, Integer> linked = new LinkedHashMatrix<>(new Integer[][] { { 1, 22 }, { 333, 4 } },
				new String[] { "r1", "r2" }, new String[] { "c1", "c2" });
		assertEquals(333, linked.get("r2", "c1"));
		// A missing row key and a missing column key both give null rather than an exception.
		assertNull(linked.get("r3", "c1"));
		assertNull(linked.get("r1", "c3"));
		assertEquals(List.of("c1", "c2"), List.copyOf(linked.get("r1").keySet()));
		assertEquals(2, linked.innerSize());
		// column keys head the table, each row ends with its key
		assertEquals("c1  | c2 |   \n1   | 22 | r1\n333 | 4  | r2\n", linked.toString());

		HashMatrix<String, String, Double> hash = new HashMatrix<>(new Double[][] { { 1.5 } }, new String[] { "r" },
				new String[] { "c" });
		hash.put("r", "c", 2.5);
		// Putting into an existing cell replaces its value, while a new row key adds a row, so
		// size counts two rows.
		hash.put("s", "c", 3.0);
		assertEquals(2.5, hash.get("r", "c"));
		assertEquals(2, hash.size());
		assertTrue(hash.toString().contains("2.5 | r"));
		// The first column is three wide because the widest cell below it is "2.5" or "3.0"; the
		// row-key column has an empty header.
		assertTrue(hash.toString().startsWith("c   |  \n"));
	}

	@Test
	void mapListsCollectValuesPerKey() {
		LinkedMapList<String, Integer> linked = new LinkedMapList<>();
		linked.add("b", 1);
		linked.add("a", 2);
		linked.add("b", 3);
		assertEquals(List.of(1, 3), linked.get("b"));
		assertTrue(linked.contains("a") && linked.contains("b", 3) && !linked.contains("a", 3) && !linked.contains("z"));
		// getSafe hands back a list for an unknown key without storing it, so adding to that list
		// leaves the map unchanged.
		linked.getSafe("z").add(9);
		assertFalse(linked.contains("z"));
		assertEquals(0, linked.size("z"));
		linked.put("a", new Integer[] { 2, 4 });
		// Headers _1_ and _2_ number the value positions, and each column is as wide as its widest
		// entry, here three.
		assertEquals("_1_ | _2_ |  \n1   | 3   | b\n2   | 4   | a\n", linked.toString());
		// A later key with more values widens the table; an empty map prints an empty table
		linked.add("a", 6);
		assertEquals("_1_ | _2_ | _3_ |  \n1   | 3   |     | b\n2   | 4   | 6   | a\n", linked.toString());
		// An empty map list prints only the empty row-key header and a line break.
		assertEquals(" \n", new HashMapList<String, String>().toString());

		HashMapList<String, String> hash = new HashMapList<>();
		hash.add("k", "x");
		hash.add("k", "yy");
		assertTrue(hash.contains("k", "yy"));
		assertTrue(hash.getSafe("none").isEmpty());
		assertEquals("_1_ | _2_ |  \nx   | yy  | k\n", hash.toString());
	}

	@Test
	void pairListKeepsOrderAndDuplicates() {
		PairList<String, Integer> pairs = new PairList<>();
		pairs.put("a", 1);
		pairs.put("a", 2);
		assertEquals(2, pairs.size());
		assertEquals("a", pairs.getKey(1));
		assertEquals(2, pairs.getValue(1));
		assertEquals("(a, 1)\n(a, 2)\n", pairs.toString());
		LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
		map.put("x", 7);
		assertEquals(7, new PairList<>(map).getValue(0));
		assertThrows(IndexOutOfBoundsException.class, () -> pairs.get(2));
	}

	@Test
	void configDefaultsAreOverriddenBySet() {
		Config config = new Config().defaultEnabled("paste", "delete").defaultDisabled("sort");
		config.set("delete", false);
		config.set("title", "T");
		assertTrue(config.is("paste"));
		assertFalse(config.is("delete"));
		assertFalse(config.is("sort"));
		// is gives null, not false, for a key that was never set or defaulted.
		assertNull(config.is("missing"));
		assertEquals("T", config.get("title"));
		// An entry set through defaultEnabled holds a flag, so reading it as text through get
		// throws ClassCastException.
		assertThrows(ClassCastException.class, () -> config.get("paste"));
	}
}
