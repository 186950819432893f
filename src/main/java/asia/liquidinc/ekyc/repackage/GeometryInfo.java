package asia.liquidinc.ekyc.repackage;

/**
 * Geometry of the chip capture preview: the preview width in pixels and the card and guide rectangles
 * in preview coordinates.
 */
public class GeometryInfo {
    public int previewWidth;
    public BoundingBox cardBounds;
    public BoundingBox guideBounds;
}
