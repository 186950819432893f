package asia.liquidinc.ekyc.repackage;

/**
 * What {@link ChipCapturePresenter#onResult} uses while the back-side capture is in SUCCESS: the
 * session, and the image store whose final slot then gets the image to keep (the sharpest stored
 * crop, else the latest).
 */
public class DocumentValidator {
    public final Listener stateSource;
    public final FrameBuffer listener;

    public DocumentValidator(Listener stateSource, FrameBuffer listener) {
        this.stateSource = stateSource;
        this.listener = listener;
    }
}
