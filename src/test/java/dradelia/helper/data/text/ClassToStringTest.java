/*
 * Checks that ClassToString names a collection's generic types by looking into its first key and
 * value, recursing through nested collections. Where a collection holds nothing to look into, its
 * type list is written as Empty.
 */
package dradelia.helper.data.text;

import static org.junit.jupiter.api.Assertions.*;

import dradelia.helper.data.HashMapList;
import dradelia.helper.data.HashMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ClassToStringTest {

	@Test
	void nestedCollectionsNameTheirFirstElements() {
		HashMap<String, ArrayList<LinkedList<Integer>>> map = new HashMap<>();
		map.put("k", new ArrayList<>(List.of(new LinkedList<>(List.of(1)))));
		assertEquals("HashMap<String,ArrayList<LinkedList<Integer>>>", ClassToString.getClassAsString(map));

		HashMatrix<String, Integer, ArrayList<Double>> matrix = new HashMatrix<>();
		matrix.put("r", 1, new ArrayList<>());
		// The inner list is empty, so only its own class is named, followed by <Empty>.
		assertEquals("HashMatrix<String,Integer,ArrayList<Empty>>", ClassToString.getClassAsString(matrix));

		HashMapList<Integer, HashMap<String, String>> mapList = new HashMapList<>();
		mapList.add(1, new HashMap<>());
		assertEquals("HashMapList<Integer,HashMap<Empty>>", ClassToString.getClassAsString(mapList));
		// An empty map list has no element to inspect, so its key and value types cannot be named.
		assertEquals("HashMapList<Empty>", ClassToString.getClassAsString(new HashMapList<>()));
		assertEquals("LinkedList<Empty>", ClassToString.getClassAsString(new LinkedList<>()));
	}
}
