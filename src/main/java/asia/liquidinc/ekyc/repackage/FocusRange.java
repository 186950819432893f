package asia.liquidinc.ekyc.repackage;

/**
 * Closed range of lens focus positions, {@link #min} to {@link #max}, from which the document
 * capture picks a focus position. A range whose min is above its max is empty, and then no focus
 * is set.
 */
public class FocusRange {
    public final int min;
    public final int max;

    public FocusRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /** True when the range holds no position, that is when min is above max. */
    public boolean isEmpty() {
        return min > max;
    }
}
