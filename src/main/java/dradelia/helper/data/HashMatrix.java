/*
 * Two-level map from a row key and a column key to a value, with each row's inner map created on
 * its first put. The array constructor fills it from a 2D array and two header arrays, and
 * toString prints a table. Both row order and each row's column order follow HashMap iteration.
 */
package dradelia.helper.data;

import dradelia.helper.StringHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HashMatrix<K1, K2, V> implements Iterable<Map.Entry<K1, HashMap<K2, V>>> {

	private HashMap<K1, HashMap<K2, V>> content = new HashMap<>();
	
	public HashMatrix() {
		
	}
	
	/**
	 * matrix[i][j] is stored under verticalHeader[i] and horizontalHeader[j], so the array needs
	 * at least as many rows and columns as the headers.
	 */
	public HashMatrix(V[][] matrix, K1[] verticalHeader, K2[] horizontalHeader) {
		for (int i = 0; i < verticalHeader.length; i++) {
			K1 item1 = verticalHeader[i];
			for (int j = 0; j < horizontalHeader.length; j++) {
				K2 item2 = horizontalHeader[j];
				V value = matrix[i][j];
				put(item1, item2, value);
			}
		}
	}
	
	public void put(K1 key1, K2 key2, V value) {
		HashMap<K2, V> innerMap = content.get(key1);
		if (innerMap == null) {
			innerMap = new HashMap<K2, V>();
		}
		innerMap.put(key2, value);
		content.put(key1, innerMap);
	}
	
	public V get(K1 key1, K2 key2) {
		HashMap<K2, V> innerMap = content.get(key1);
		if (innerMap == null) 
			return null;
		else 
			return innerMap.get(key2);
	}
	
	public HashMap<K2, V> get(K1 key1) {
		return content.get(key1);
	}
	
	public int size() {
		return content.size();
	}
	
	/**
	 * Size of whichever inner map iterates first; an empty matrix throws NoSuchElementException.
	 */
	public int innerSize()
	{
		return content.values().iterator().next().size();
	}
	
	public void clear() {
		content.clear();
	}
	
	public HashMap<K1, HashMap<K2, V>> getMap() {
		return content;
	}
	
	@Override
	public Iterator<Map.Entry<K1, HashMap<K2, V>>> iterator() {
		return content.entrySet().iterator();
	}
	
	public Collection<HashMap<K2, V>> values() {
		return content.values();
	}
	
	public Set<Map.Entry<K1, HashMap<K2, V>>> entrySet() {
		return content.entrySet();
	}
	
	public Set<K1> keySet() {
		return content.keySet();
	}
	
	@Override
	public String toString() {
        String[] hHeaders = content.keySet().stream().map(k -> k.toString()).toArray(String[]::new);
        // Column headers come from the first row only, and an empty matrix throws
        // NoSuchElementException here.
        String[] vHeaders = content.values().iterator().next().keySet().stream().map(k -> k.toString()).toArray(String[]::new);
        String[][] matrix = new String[hHeaders.length+1][vHeaders.length+1];
        for (int i = 0; i < vHeaders.length; i++) matrix[0][i] = vHeaders[i];
        matrix[0][vHeaders.length] = "";
        int i = 0;
        for (Map.Entry<K1,HashMap<K2,V>> entry : content.entrySet()) {
        	HashMap<K2, V> innerMap = entry.getValue();
        	int j = 0;
        	// Cells go by position in each row's own iteration order, not matched to headers by
        	// key, and the row label lands right after that row's last value.
        	for (Map.Entry<K2,V> innerEntry : innerMap.entrySet()) {
        		matrix[i+1][j] = innerEntry.getValue().toString();
        		j++;
        	}
        	matrix[i+1][j] = hHeaders[i];
        	i++;
        }
        return StringHelper.PrintTable(matrix);
	}
}
