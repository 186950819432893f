package asia.liquidinc.ekyc.repackage;

/**
 * A width by height grid of values stored row by row, such as the pixels of an image.
 * pixelAt reads one cell through checkedIndex, which a subclass overrides to convert the stored
 * value (for example an unsigned byte).
 */
public class Grid2D<T> {
    public final int width;
    public final int height;
    public final T[] values;

    public Grid2D(int width, int height, T[] values) {
        this.width = width;
        this.height = height;
        this.values = values;
    }

    /** The value stored at a row-major index, as an int. */
    public int checkedIndex(int index) {
        return ((Number) values[index]).intValue();
    }

    /** The value at column x of row y. */
    public int pixelAt(int x, int y) {
        return checkedIndex(y * width + x);
    }
}
