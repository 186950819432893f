package asia.liquidinc.ekyc.repackage;

/**
 * Reports a failed start of the face capture (the face API client could not be set up or the
 * init request failed) to the starter's presenter, with its cause.
 */
public class StartFailureTask implements Task {
    public final FaceCaptureStarter starter;
    public final Exception cause;
    public final ChipErrorType errorType;

    public StartFailureTask(FaceCaptureStarter starter, Exception cause, ChipErrorType errorType) {
        this.starter = starter;
        this.cause = cause;
        this.errorType = errorType;
    }

    @Override
    public void run() {
        starter.presenter.onStateError(errorType, cause);
    }
}
