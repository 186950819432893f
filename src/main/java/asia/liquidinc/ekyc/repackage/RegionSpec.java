package asia.liquidinc.ekyc.repackage;

/**
 * Two rectangles of a capture region (the full-image one and the scaled one) with the scale between
 * them; built by RegionBuilder.
 */
public class RegionSpec {
    public final BoundingBox first;
    public final BoundingBox second;
    public final int scale;

    public RegionSpec(BoundingBox first, BoundingBox second, int scale) {
        this.first = first;
        this.second = second;
        this.scale = scale;
    }
}
