package asia.liquidinc.ekyc.repackage;

/**
 * One item of the upload queue: the capture mode of the image and its connection state, which
 * RequestQueueRunner updates and VerifyCallbackAdapter checks for errors.
 */
public class ScreenModelPair {
    public final CaptureMode mode;
    public ConnectionState state;

    public ScreenModelPair(CaptureMode mode, ConnectionState state) {
        this.mode = mode;
        this.state = state;
    }
}
