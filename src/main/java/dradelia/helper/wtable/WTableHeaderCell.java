/*
 * Holds one header cell's text and two joinUp/joinLeft flags. Both flags default to false and the
 * text to empty.
 */
package dradelia.helper.wtable;

class WTableHeaderCell {

    String text = "";
    Boolean joinUp = false;
    Boolean joinLeft = false;

    WTableHeaderCell(String text) {
        this.text = text;
    }

    WTableHeaderCell(String text, Boolean up, Boolean left) {
        this.text = text;
        this.joinUp = up;
        this.joinLeft = left;
    }

    @Override
    public String toString() {
        // Debug form: text, joinUp and joinLeft separated by fixed runs of spaces.
        return text + "              " + joinUp + "             " + joinLeft;
    }

    public Boolean getJoinLeft() {
        return joinLeft;
    }

    public void setJoinLeft(Boolean joinLeft) {
        this.joinLeft = joinLeft;
    }

    public Boolean getJoinUp() {
        return joinUp;
    }

    public void setJoinUp(Boolean joinUp) {
        this.joinUp = joinUp;
    }

    public String getText() {
        return this.text;
    }

}
