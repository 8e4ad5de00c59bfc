/*
 * Stores cell values as a sparse column-to-row map of maps, copied from a list of columns whose
 * inner lists hold that column's rows. The sizes are fixed at construction, so a later set beyond
 * them does not change sizeX or sizeY. get returns null for any absent column or row.
 */
package dradelia.helper.wtable;

import java.util.ArrayList;
import java.util.HashMap;

class WTableContent {

    private final HashMap<Integer, HashMap<Integer,Object>> items;

    private final Integer sizeX;
    private final Integer sizeY;

    //Empty table
    public WTableContent() {
        sizeX = 0;
        sizeY = 0;
        items = new HashMap<>();
    }

    //Carga de datos
    WTableContent(ArrayList<ArrayList<Object>> items) {

        Integer x = 0, y = 0;

        for (int i = 0; i < items.size(); i++) {
            for (int j = 0; j < items.get(i).size(); j++) {
                if (j > y) {
                    y = j;
                }
            }
        }

        x = items.size();
        // Turns the largest row index into a count. Inner sizes 3 and 5 give y=4, so sizeY is 5.
        // With no non-empty lists it is still 1, unlike the empty constructor's 0.
        y = y + 1;


        this.sizeX = x;
        this.sizeY = y;

        this.items = new HashMap<>();

        for (int i = 0; i < items.size(); i++) {

            this.items.put(i, new HashMap<>());
            for (int j = 0; j < items.get(i).size(); j++) {
                this.items.get(i).put(j, items.get(i).get(j));
            }
        }
    }

    public Integer sizeX() {
        return sizeX;
    }

    public Integer sizeY() {
        return sizeY;
    }

    public Object get(int col, int row) {
        HashMap<Integer,Object> arr = this.items.get(col);
        if (arr == null) {
            return null;
        } else {
            return arr.get(row);
        }
    }

    public void set(int col, int row, Object item) {
        HashMap<Integer,Object> arrAnterior = this.items.get(col);
        // A missing column gets a fresh map, so set can add cells anywhere.
        if (arrAnterior == null) {
            arrAnterior = new HashMap<>();
        }
        arrAnterior.put(row, item);

        this.items.put(col, arrAnterior);
    }
}
