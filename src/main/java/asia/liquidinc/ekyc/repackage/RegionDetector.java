package asia.liquidinc.ekyc.repackage;

/**
 * The shared region builder as {@link SetBoundsAction} writes into it: the card frame region (the
 * preview container's bounds in screen coordinates), the region the back side is cropped from.
 */
public class RegionDetector {
    public final RegionBuilder value;

    public RegionDetector(RegionBuilder value) {
        this.value = value;
    }
}
