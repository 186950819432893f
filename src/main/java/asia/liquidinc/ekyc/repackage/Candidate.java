package asia.liquidinc.ekyc.repackage;

/**
 * Input of the card image checks for one frame (held by ConfigHolder2): the cropped full image
 * (primary) and the 300-pixel-wide scaled image (secondary), the card rectangle and the expanded
 * rectangle, the two scale factors, and the confidence of the best detection.
 */
public class Candidate {
    public RotatedBitmapHolder primary;
    public RotatedBitmapHolder secondary;
    public BoundingBox bounds;
    public BoundingBox expandedBounds;
    public float zoomX;
    public float zoomY;
    public Float scale;
}
