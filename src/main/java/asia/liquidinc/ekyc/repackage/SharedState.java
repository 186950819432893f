package asia.liquidinc.ekyc.repackage;

/**
 * Holds one process-wide FaceCapturePresenter in a static field, which is null until set.
 */
public class SharedState {
    public static FaceCapturePresenter instance = null;
}
