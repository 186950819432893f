package asia.liquidinc.ekyc.repackage;

/**
 * Holds the config, session state and callbacks for one run; count starts at zero for each new
 * context.
 */
public class SessionContext {
    public FaceCapturePresenter callbacks;
    public ControllerState session;
    public FrameAnalyzer config;
    public int count = 0;

    public SessionContext(FrameAnalyzer verificationConfig, BitmapProcessor endPoint, ControllerState verificationContext, FaceCapturePresenter callbacks) {
        this.config = verificationConfig;
        this.session = verificationContext;
        this.callbacks = callbacks;
    }
}
