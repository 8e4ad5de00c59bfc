/*
 * Multimap from each key to a LinkedList of values, backed by a LinkedHashMap so keys keep
 * first-insertion order and each list keeps add order. getMap, values, entrySet and keySet hand
 * out the live map and its views, so changes through them alter this object. toString renders one
 * table row per key in that insertion order.
 */
package dradelia.helper.data;

import dradelia.helper.StringHelper;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public class LinkedMapList<K, V> implements Iterable<Map.Entry<K, LinkedList<V>>> {

	private LinkedHashMap<K, LinkedList<V>> content = new LinkedHashMap<>();
	
	/**
	 * The list is created on the first add for a key; putting it back is harmless for an existing
	 * key.
	 */
	public void add(K key, V value) {
		LinkedList<V> arr = content.get(key);
		if (arr == null) { 
			arr = new LinkedList<V>();
		}
		arr.add(value);
		content.put(key, arr);
	}
	
	/**
	 * Replaces any list already held and keeps the caller's list object; an existing key keeps its
	 * position.
	 */
	public void put(K key, LinkedList<V> values) {
		content.put(key, values);
	}
	
	public void put(K key, V[] values) {
		LinkedList<V> valuesL = new LinkedList<>(Arrays.asList(values));
		put(key, valuesL);
	}
	
	public LinkedList<V> get(K key) {
		return content.get(key);
	}
	
	/**
	 * The empty list returned for a missing key is not stored, so adding to it leaves this map
	 * unchanged.
	 */
	public LinkedList<V> getSafe(K key) {
		LinkedList<V> arr = content.get(key);
		return (arr == null) ? new LinkedList<>() : arr;
	}
		
	public LinkedHashMap<K, LinkedList<V>> getMap() {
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
		LinkedList<V> arr = content.get(key);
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
		LinkedList<V> arr = content.get(key);
		if (arr == null) 
			return 0;
		else 
			return arr.size();
	}
	
	@Override
	public Iterator<Map.Entry<K, LinkedList<V>>> iterator() {
		return content.entrySet().iterator();
	}
	
	public Collection<LinkedList<V>> values() {
		return content.values();
	}
	
	public Set<Map.Entry<K, LinkedList<V>>> entrySet() {
		return content.entrySet();
	}
	
	public Set<K> keySet() {
		return content.keySet();
	}
	
	@Override
	public String toString() {
        String[] hHeaders = content.keySet().stream().map(k -> k.toString()).toArray(String[]::new);
        // The column count comes from the longest list; shorter rows leave their last cells empty.
        int size = content.values().stream().mapToInt(LinkedList::size).max().orElse(0);
        String[] vHeaders = IntStream.rangeClosed(1, size).mapToObj(k -> "_"+k+"_").toArray(String[]::new);
        String[][] matrix = new String[hHeaders.length+1][vHeaders.length+1];
        for (int i = 0; i < vHeaders.length; i++) matrix[0][i] = vHeaders[i];
        matrix[0][vHeaders.length] = "";
        int i = 0;
        // keySet and entrySet follow the same insertion order, so hHeaders[i] is always the key of
        // the row filled here.
        for (Map.Entry<K, LinkedList<V>> entry : content.entrySet()) {
        	LinkedList<V> innerList = entry.getValue();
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
