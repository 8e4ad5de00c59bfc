/*
 * Ordered list of key/value pairs that, unlike a map, keeps duplicate keys and insertion order.
 * The map constructor copies entries in that map's iteration order. Index access throws
 * IndexOutOfBoundsException for a bad index, and getAll hands out the live list.
 */
package dradelia.helper.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PairList<L, R> implements Iterable<Pair<L, R>> {
	private ArrayList<Pair<L, R>> data = new ArrayList<>();
	
	public PairList() {
		super();
	}
	
	public PairList(HashMap<L, R> map) {
		for (Map.Entry<L, R> entry : map.entrySet()) {
			put(entry.getKey(), entry.getValue());
		}
	}
	
	public void put(L key, R value) {
		data.add(new Pair<>(key, value));
	}
	
	public Pair<L, R> get(int index) {
		return data.get(index);
	}
	
	public L getKey(int index) {
		return get(index).getLeft();
	}
	
	public R getValue(int index) {
		return get(index).getRight();
	}
	
	@Override
	public String toString()	{
		StringBuilder sb = new StringBuilder();
		for (Pair<L, R> pair : data) {
			sb.append(pair.toString() + "\n");
		}
		return sb.toString();
	}
	
	@Override
	public Iterator<Pair<L, R>> iterator() {
		return data.iterator();
	}

	public int size() {
		return data.size();
	}
	
	public ArrayList<Pair<L, R>> getAll() {
		return data;
	}
}
