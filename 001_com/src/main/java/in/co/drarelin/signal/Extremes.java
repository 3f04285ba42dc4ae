/*
 * Mutable pair of an index and a value with public fields; index(), getIndex() and setIndex all
 * act on the same index, and value has no accessors.
 */
package in.co.drarelin.signal;

/**
 * An extreme value of an array and the index where it was found.
 */
public final class Extremes {
    public int index;
    public double value;

    public Extremes(int index, double value) {
        this.index = index;
        this.value = value;
    }

    public int index() {
        return index;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
