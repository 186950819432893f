package asia.liquidinc.ekyc.repackage;

/**
 * Builder for a {@link RegionSpec} made of two rectangles and flags.
 */
public class RegionBuilder {

    /**
     * Set directly, not through a setter. It defaults to 0 when never assigned.
     */
    public int flags;

    public BoundingBox firstRect;
    
    public BoundingBox secondRect;

    public RegionBuilder() {
    }

    /**
     * Sets the secondary region rectangle.
     *
     * @param left the left coordinate
     * @param top the top coordinate
     * @param right the right coordinate
     * @param bottom the bottom coordinate
     */
    public void setSecondRect(int left, int top, int right, int bottom) {
        // Each call replaces the previous rectangle. Values are stored as given, with no ordering
        // check.
        this.secondRect = new BoundingBox(left, top, right, bottom);
    }

    /**
     * Sets the primary region rectangle.
     *
     * @param left the left coordinate
     * @param top the top coordinate
     * @param right the right coordinate
     * @param bottom the bottom coordinate
     */
    public void setFirstRect(int left, int top, int right, int bottom) {
        this.firstRect = new BoundingBox(left, top, right, bottom);
    }

    /**
     * Builds and returns the region spec.
     *
     * @return the configured region spec
     */
    public RegionSpec build() {
        // A rectangle that was never set is passed as null.
        return new RegionSpec(firstRect, secondRect, flags);
    }
}
