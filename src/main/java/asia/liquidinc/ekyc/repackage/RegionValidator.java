package asia.liquidinc.ekyc.repackage;

/**
 * The shared region builder as {@link SetDetectionRectTask} writes into it: the guide image's
 * region, passed to the card check as the expanded bounds.
 */
public class RegionValidator {
    public final RegionBuilder result;

    public RegionValidator(RegionBuilder result) {
        this.result = result;
    }
}
