/*
 * Describes an object's type as a generic-style string, such as "HashMap<String,Integer>", by
 * sampling the first key, value or element of a supported collection and recursing on it. An empty
 * collection gives its name with "<Empty>". An unsupported type gives its simple class name.
 */
package dradelia.helper.data.text;

import dradelia.helper.data.HashMapList;
import dradelia.helper.data.HashMatrix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ClassToString {
	
	@SuppressWarnings("rawtypes")
	public static String getClassAsString(Object item) {
		
		// A null item throws a NullPointerException here, and so does a null element met while
		// recursing.
		String value = item.getClass().getSimpleName();
		String newValue = "";
		
		// LinkedHashMap and other HashMap subclasses take this branch, because instanceof also
		// matches subclasses.
		if (item instanceof HashMap) newValue = getHashMapAsString((HashMap) item);
		else if (item instanceof ArrayList) newValue = getArrayListAsString((ArrayList) item);
		else if (item instanceof LinkedList) newValue = getLinkedListAsString((LinkedList) item);
		else if (item instanceof HashMatrix) newValue = getHashMatrixAsString((HashMatrix) item);
		else if (item instanceof HashMapList) newValue = getHashMapListAsString((HashMapList) item);
		
		// Every helper returns a non-empty string, so a matched collection always returns its
		// description.
		if (newValue != "") return newValue;
		else return value;
	}
	
	private static String getHashMapListAsString(HashMapList matrix) {
		String value;
		value = "HashMapList<Empty>";
		if (matrix.size() > 0) {
			value = "HashMapList<";
			// Only the first entry is sampled; an empty list under that key makes next() throw a
			// NoSuchElementException.
			value += getClassAsString(matrix.getMap().keySet().toArray()[0]);
			value += ",";
			ArrayList innerArr = (ArrayList) matrix.getMap().values().toArray()[0];
			value += getClassAsString(innerArr.iterator().next());
			value += ">";
		}
		return value;
	}

	private static String getHashMatrixAsString(HashMatrix matrix) {
		String value;
		value = "HashMatrix<Empty>";
		if (matrix.size() > 0) {
			value = "HashMatrix<";
			value += getClassAsString(matrix.getMap().keySet().toArray()[0]);
			value += ",";
			// The first inner map must be a non-empty HashMap, or the cast or the index 0 lookup
			// throws.
			HashMap innerMap = ((HashMap) matrix.getMap().values().toArray()[0]);
			value += getClassAsString(innerMap.keySet().toArray()[0]);
			value += ",";
			value += getClassAsString(innerMap.values().toArray()[0]);
			value += ">";
		}
		return value;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String getHashMapAsString(HashMap map) {
		String value;
		value = "HashMap<Empty>";
		if (map.size() > 0) {
			value = "HashMap<";
			value += getClassAsString(map.keySet().toArray()[0]);
			value += ",";
			value += getClassAsString(map.values().toArray()[0]);
			value += ">";
		}
		return value;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String getArrayListAsString(ArrayList arr) {
		String value;
		value = "ArrayList<Empty>";
		if (arr.size() > 0) {
			value = "ArrayList<";
			// Only element 0 decides the label, so [1, "a"] yields "ArrayList<Integer>".
			value += getClassAsString(arr.get(0));
			value += ">";
		}
		return value;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static String getLinkedListAsString(LinkedList list) {
		String value;
		value = "LinkedList<Empty>";
		if (list.size() > 0) {
			value = "LinkedList<";
			value += getClassAsString(list.get(0));
			value += ">";
		}
		return value;
	}
}
