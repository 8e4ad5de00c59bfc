/*
 * Turns a map, or a two-level matrix of maps, into row headers, column headers and a grid of cell
 * strings, each rendered through asString. The map constructor builds one row with no row headers,
 * which getDataRow reads. The matrix constructors build one row per outer key and one column per
 * distinct inner key, with the columns found first by columnKeys. Setters and getters hand over
 * the arrays themselves, not copies.
 */
package dradelia.helper.data.adapter;

import dradelia.helper.DoubleHelper;
import dradelia.helper.StringHelper;
import dradelia.helper.data.HashMatrix;
import dradelia.helper.data.LinkedHashMatrix;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TableAdapter {
	
	private String[] vHeader;
	private String[] hHeader;
	private String[][] data;
	
	public TableAdapter() {
		check();
	}
	
	@SuppressWarnings("unchecked")
	public TableAdapter (HashMap<?, ?> items) {
		check();
		
		// Columns follow the map's key iteration order, and a null key or value throws a
		// NullPointerException in asString.
		int cols = items.size();
		this.hHeader = new String[cols];
		this.vHeader = new String[0];
		this.data = new String[1][cols];
		
		Iterator<?> itemList = items.keySet().iterator();
		int i = 0;
		while (itemList.hasNext()) {
			Object item = itemList.next();
			this.hHeader[i] = this.asString(item);
			this.data[0][i] = this.asString(items.get(item));
			i++;
		}
	}
	
	@SuppressWarnings("unchecked")
	public TableAdapter(LinkedHashMatrix<?, ?, ?> items) {
		
		check();
	
		// A cell stays null when its row lacks that column's key: rows a={x,y} and b={y,z} give
		// columns [x,y,z] and leave data[0][2] null.
		List<Object> columns = columnKeys(items.values());
		int cols = columns.size();
		int rows = items.size();
		this.hHeader = new String [cols];
		this.vHeader = new String [rows];
		this.data = new String [rows][cols];
		
		int i=0;
		for( Map.Entry<?, ?> entry1 : items.entrySet() ){
			Object k1 = entry1.getKey();
			Object v1 = entry1.getValue();
				this.vHeader[i] = this.asString(k1);
				// Each row value must be a LinkedHashMap, or this cast throws a
				// ClassCastException.
				LinkedHashMap<?, ?> innerMap = (LinkedHashMap<?, ?>) v1;
				for( Map.Entry<?, ?> entry2 : innerMap.entrySet() ){
					Object k2 = entry2.getKey();
					Object v2 = entry2.getValue();
					// Each value goes under the column of its inner key, whatever the row's order.
					int j = columns.indexOf(k2);
					this.hHeader[j] = this.asString(k2);
					this.data[i][j] = this.asString(v2);
				}
				i++;
		}
	}
	
	@SuppressWarnings("unchecked")
	public TableAdapter(HashMatrix<?, ?, ?> items) {
		
		check();
	
		List<Object> columns = columnKeys(items.values());
		int cols = columns.size();
		int rows = items.size();
		this.hHeader = new String [cols];
		this.vHeader = new String [rows];
		this.data = new String [rows][cols];
		
		int i=0;
		for( Map.Entry<?, ?> entry1 : items.entrySet() ){
			Object k1 = entry1.getKey();
			Object v1 = entry1.getValue();
				this.vHeader[i] = this.asString(k1);
				// Here the inner values must be HashMaps, so column order follows their iteration
				// order.
				HashMap<?, ?> innerMap = (HashMap<?, ?>) v1;
				for( Map.Entry<?, ?> entry2 : innerMap.entrySet() ){
					Object k2 = entry2.getKey();
					Object v2 = entry2.getValue();
					int j = columns.indexOf(k2);
					this.hHeader[j] = this.asString(k2);
					this.data[i][j] = this.asString(v2);
				}
				i++;
		}
	}
	
	/**
	 * The inner keys of all rows, each once, in the order they first appear.
	 */
	private static List<Object> columnKeys(Collection<? extends Map<?, ?>> rows) {
		List<Object> columns = new ArrayList<>();
		// The contains check keeps only the first sighting of each key, so later rows append only
		// keys not seen before.
		rows.forEach(row -> row.keySet().stream().filter(k -> !columns.contains(k)).forEach(columns::add));
		return columns;
	}
	
	private String asString (Object item) {
		// Doubles get DoubleHelper's formatting, and everything else goes through toString first.
		if (item instanceof Double) {
			Double val = (Double) item;
			return DoubleHelper.Draw(val);
		} else {
			return StringHelper.Draw(item.toString());
		}
	} 
	
	/**
	 * Passes only while all three arrays are still null, and throws a RuntimeException otherwise.
	 */
	private void check() {
		if ((vHeader == null) && (hHeader == null) && (data == null)) {
			return;
		} else throw new RuntimeException("No");
	}
	
	public void setVerticalHeaders(String[] headers) {
		this.vHeader = headers;
	}
	
	public String[] getVerticalHeaders() {
		return this.vHeader;
	}
	
	public void setHorizontalHeaders(String[] headers) {
		this.hHeader = headers;
	}
	
	public String[] getHorizontalHeaders() {
		return this.hHeader;
	}
	
	public void setData(String[][] d) {
		this.data = d;
	}
	
	public String[][] getData() {
		return this.data;
	}
	
	/**
	 * Valid only for a single-row table, such as the map constructor builds; any other row count
	 * throws.
	 */
	public String[] getDataRow() {
		if (this.data.length != 1) throw new RuntimeException("No");
		else return this.data[0];
	}
}
