package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture preview's geometry as {@link ChipCapturePresenter} reads it for each frame: get()
 * takes the shared {@link RegionBuilder}'s current values (the preview width and the card frame and
 * guide rectangles) into a new {@link GeometryInfo}.
 */
public class PreviewGeometrySource {
    public final RegionBuilder regions;

    public PreviewGeometrySource(RegionBuilder regions) {
        this.regions = regions;
    }

    public GeometryInfo get() {
        RegionSpec spec = regions.build();
        GeometryInfo info = new GeometryInfo();
        info.previewWidth = spec.scale;
        info.cardBounds = spec.first;
        info.guideBounds = spec.second;
        return info;
    }
}
