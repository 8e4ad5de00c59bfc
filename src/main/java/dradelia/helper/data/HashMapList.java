/*
 * Multimap from each key to an ArrayList of values, with a list created on the first add for a
 * key. getMap, values, entrySet and keySet hand out the live inner map and its views, so changes
 * through them alter this object. toString renders one table row per key in HashMap iteration
 * order.
 */
package dradelia.helper.data;

import dradelia.helper.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public class HashMapList<K, V> implements Iterable<Map.Entry<K, ArrayList<V>>> {

	private HashMap<K, ArrayList<V>> content = new HashMap<>();
	
	/**
	 * Putting the list back is harmless for an existing key and stores the new list otherwise.
	 */
	public void add(K key, V value) {
		ArrayList<V> arr = content.get(key);
		if (arr == null) { 
			arr = new ArrayList<V>();
		}
		arr.add(value);
		content.put(key, arr);
	}
	
	/**
	 * Replaces any list already held and keeps the caller's list object, so later changes to it
	 * show here.
	 */
	public void put(K key, ArrayList<V> values) {
		content.put(key, values);
	}
	
	public void put(K key, V[] values) {
		ArrayList<V> valuesL = new ArrayList<>(Arrays.asList(values));
		put(key, valuesL);
	}
	
	public ArrayList<V> get(K key) {
		return content.get(key);
	}
	
	/**
	 * The empty list returned for a missing key is not stored, so adding to it leaves this map
	 * unchanged.
	 */
	public ArrayList<V> getSafe(K key) {
		ArrayList<V> arr = content.get(key);
		return (arr == null) ? new ArrayList<>() : arr;
	}
		
	public HashMap<K, ArrayList<V>> getMap() {
		return content;
	}
	
	/**
	 * A key mapped to a null list counts as absent.
	 */
	public boolean contains(K key) {
		if (content.get(key) != null) 
			return true; 
		else 
			return false;
	}
	
	public boolean contains(K key, V value) {
		ArrayList<V> arr = content.get(key);
		if (arr == null) 
			return false; 
		else 
			return arr.contains(value);
	}
	
	public void clear() {
		content.clear();
	}
	
	public int size() {
		return content.size();
	}
	
	public int size(K key) {
		ArrayList<V> arr = content.get(key);
		if (arr == null) 
			return 0;
		else 
			return arr.size();
	}
	
	@Override
	public Iterator<Map.Entry<K, ArrayList<V>>> iterator() {
		return content.entrySet().iterator();
	}
	
	public Collection<ArrayList<V>> values() {
		return content.values();
	}
	
	public Set<Map.Entry<K, ArrayList<V>>> entrySet() {
		return content.entrySet();
	}
	
	public Set<K> keySet() {
		return content.keySet();
	}
	
	@Override
	public String toString() {
        // Labels come from keySet and rows from entrySet of the same unchanged map, which iterate
        // in the same order, so each label meets its own row.
        String[] hHeaders = content.keySet().stream().map(k -> k.toString()).toArray(String[]::new);
        // The column count comes from the longest list; shorter rows leave their last cells empty.
        int size = content.values().stream().mapToInt(ArrayList::size).max().orElse(0);
        String[] vHeaders = IntStream.rangeClosed(1, size).mapToObj(k -> "_"+k+"_").toArray(String[]::new);
        // Row 0 holds the column headers _1_ to _n_, and every other row ends with its key in the
        // extra last column; e.g. {a: [x, y], b: [z]} gives a header row plus two rows of three
        // cells.
        String[][] matrix = new String[hHeaders.length+1][vHeaders.length+1];
        for (int i = 0; i < vHeaders.length; i++) matrix[0][i] = vHeaders[i];
        matrix[0][vHeaders.length] = "";
        int i = 0;
        for (Map.Entry<K, ArrayList<V>> entry : content.entrySet()) {
        	ArrayList<V> innerList = entry.getValue();
        	int j = 0;
        	for (V innerEntry : innerList) {
        		matrix[i+1][j] = innerEntry.toString();
        		j++;
        	}
        	matrix[i+1][vHeaders.length] = hHeaders[i];
        	i++;
        }
        return StringHelper.PrintTable(matrix);
	}
}
