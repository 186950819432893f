package asia.liquidinc.ekyc.repackage;

/**
 * Part of the chip capture screen's use cases, holding the session listener (the shared
 * {@link ChipVerificationController}); nothing on the screen reads it.
 */
public class RegionResetter {
    public final Listener listener;

    public RegionResetter(Listener listener) {
        this.listener = listener;
    }
}
