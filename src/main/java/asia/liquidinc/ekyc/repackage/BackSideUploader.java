package asia.liquidinc.ekyc.repackage;

/**
 * What {@link ChipCapturePresenter#onResult} uses to upload the back-side image once the capture
 * flow reaches SEND_IMAGE: the session (controller), the image store, the two schedulers of the
 * upload task and the verification service; {@link ResultCallback6} writes the outcome to the
 * session's lastStep.
 */
public class BackSideUploader extends ControllerHolder {
    public final FrameBuffer imageSource;
    public final TimeoutWatcher executor;
    public final TimeoutWatcher timeout;
    public final VerificationService service;

    public BackSideUploader(Listener stateSource, FrameBuffer imageSource, TimeoutWatcher executor, TimeoutWatcher timeout, VerificationService service) {
        super(stateSource);
        this.imageSource = imageSource;
        this.executor = executor;
        this.timeout = timeout;
        this.service = service;
    }
}
