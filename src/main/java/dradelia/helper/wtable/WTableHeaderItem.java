/*
 * Holds a main header label and an optional array of sub-labels. A null array means none, which is
 * what hasSubItems tests and what WTableHeader.Wide relies on.
 */
package dradelia.helper.wtable;

class WTableHeaderItem {

    private final String mainItem;
    public String[] subItems;

    WTableHeaderItem(String text) {

        this.mainItem = text;
        this.subItems = null;
    }

    public WTableHeaderItem(String text, String[] subgroups) {
        this.mainItem = text;
        this.subItems = subgroups;
    }

    /**
     * Replaces any existing array rather than appending to it.
     */
    public void addSub(String[] arr) {
        this.subItems = arr;
    }

    public String getMain() {
        return this.mainItem;
    }
    /**
     * Throws if subItems is null or index is out of range.
     */
    public String getSub(int index) {
        return this.subItems[index];
    }

    public Boolean hasSubItems() {
        if (this.subItems != null) {
            return true;
        }else{
            return false;
        }
    }

}
