package dradelia.helper.wtable;

import java.util.ArrayList;

class WTableHeader {

    //Main groups, each of which may have sub groups; with any sub groups the header is two rows deep
    public ArrayList<WTableHeaderItem> items;

    public WTableHeader() {
        this.items = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later changes on either side are shared.
     */
    public WTableHeader(ArrayList<WTableHeaderItem> headers) {
        this.items = headers;
    }

    public Integer Length() {
        return this.items.size();
    }

    /**
     * Header depth in rows: 2 if any item has sub groups, else 1, also when empty.
     */
    public Integer Wide() {

        Integer size = 1; // default one dimension

        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i).hasSubItems()) {
                size = 2;
                break;
            }
        }

        return size;
    }

    public void add(WTableHeaderItem item) {
        this.items.add(item);
    }

    //used to print at table, depending wich level.
    public WTableHeaderItem get(int index){
        // Past the end gives null; a negative index still throws.
        if(index < this.items.size()){
            return this.items.get(index);
        }else{
            return null;
        }
    }

    public String getMainText(int index){
        if(index < this.items.size()) {
            return this.items.get(index).getMain();
        }else{
            return "";
        }
    }

}
