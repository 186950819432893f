package asia.liquidinc.ekyc.repackage;

/**
 * An integer rectangle given by its left and top corner and its size, used for card, face and guide
 * frames.
 */
public class BoundingBox {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public BoundingBox(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "BoundingBox{left=" + left + ", top=" + top + ", width=" + width + ", height=" + height + "}";
    }
}
