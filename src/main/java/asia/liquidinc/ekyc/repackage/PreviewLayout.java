package asia.liquidinc.ekyc.repackage;

/**
 * Layout of the camera preview as the frame processing sees it: the preview width in pixels and the
 * guide rectangle in preview coordinates (null when there is none).
 */
public class PreviewLayout {
    public int width;
    public BoundingBox guideRect;
}
