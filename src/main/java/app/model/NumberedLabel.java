/*
 * Mutable pair of an integer index and a text label.
 */
package app.model;

public final class NumberedLabel {
    public int index;
    public String label;

    public NumberedLabel(int i, String str) {
        this.index = i;
        this.label = str;
    }
}
