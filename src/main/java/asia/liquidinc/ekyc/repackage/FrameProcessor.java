package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's {@link BackSideUploader} as {@link ChipCaptureFragment} builds it: the
 * service comes from the process-wide provider, which always holds a {@link VerificationService}.
 */
public class FrameProcessor extends BackSideUploader {
    public FrameProcessor(Listener stateSource, FrameBuffer imageSource, TimeoutWatcher executor,
            TimeoutWatcher timeout, ViewMarker service) {
        super(stateSource, imageSource, executor, timeout, (VerificationService) service);
    }
}
