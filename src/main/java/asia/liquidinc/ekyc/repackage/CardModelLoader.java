package asia.liquidinc.ekyc.repackage;

/**
 * Use case of the chip capture screen that loads the card detection model into the sentinel
 * (the {@link CardImageChecker}); a failed load is reported to the listener (the shared
 * {@link ChipVerificationController}).
 */
public class CardModelLoader {
    public final Sentinel sentinel;
    public final Listener listener;

    public CardModelLoader(Sentinel sentinel, Listener listener) {
        this.sentinel = sentinel;
        this.listener = listener;
    }
}
