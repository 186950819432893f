/*
 * Keeps the state of one verification flow and records camera errors in it. Each report replaces
 * the current request state with one built from the error, and logs the error's name when the
 * error asks for logging. Separate callbacks advance the front, back and diagonal progress
 * counters. reset returns the flow to its initial step.
 */
package asia.liquidinc.ekyc.repackage;

public class SessionController {
    public EventSink listener;
    public VerificationFlowState state = new VerificationFlowState();

    public SessionController(EventSink eventHandler) {
        this.listener = eventHandler;
    }

    public void report(ResultMarker3 payload) {
        CameraError event = (CameraError) payload;
        // Any earlier request state is discarded. This one-argument form logs with an empty detail
        // string.
        this.state.cardType = new ChipRequestState(event);
        if (event.shouldLog()) {
            ((EventLogger) this.listener).log(event.name(), "");
        }
    }

    /** The camera errors' entry (CameraErrorHandler): records the error as report does. */
    public void reportCameraError(CameraError error) {
        report(error);
    }

    public void onDiagonalCleanup() {
        this.state.diagonalProgress.advance();
    }

    public void onFrontCleanup() {
        this.state.frontProgress.advance();
    }

    public void reset() {
        VerificationFlowState state = this.state;
        state.verificationFlow = VerificationStep2.INIT_START;
        state.completed = false;
        // The existing progress objects are reset in place rather than replaced.
        state.frontProgress.reset();
        state.backProgress.reset();
        state.diagonalProgress.reset();
        state.cardType = null;
        state.interrupted = false;
    }

    public void markComplete() {
        // Requires a prior report, since cardType is null after reset and this would then throw.
        this.state.cardType.ready = true;
    }

    public void report(ResultMarker3 event, Throwable error) {
        CameraError errorEvent = (CameraError) event;
        ChipRequestState errorReq = new ChipRequestState(errorEvent);
        // Only ErrorInfo3 errors add an error code and message. Any other throwable leaves just
        // what the constructor takes from the event.
        if (error instanceof ErrorInfo3) {
            ErrorInfo3 exception = (ErrorInfo3) error;
            errorReq.documentId = exception.getErrorCode();
            errorReq.token = exception.getErrorMessage();
        }
        this.state.cardType = errorReq;
        if (errorEvent.shouldLog()) {
            ((EventLogger) this.listener).log(errorEvent.name(), error);
        }
    }

    /**
     * Advances the back progress, alongside onFrontCleanup and onDiagonalCleanup for the other
     * two.
     */
    public void onCleanup() {
        this.state.backProgress.advance();
    }
}
