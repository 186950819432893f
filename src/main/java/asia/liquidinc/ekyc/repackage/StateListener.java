/*
 * Records a chip error on the controller's state and logs a warning for recoverable ones.
 */
package asia.liquidinc.ekyc.repackage;

public class StateListener {
    public final Listener context;

    public StateListener(Listener state) {
        this.context = state;
    }

    public void reportError(ErrorCode status, int code) {
        // This cast requires the Listener to be a ChipVerificationController, and each call
        // replaces the previous error info.
        ChipVerificationController chipVerificationController = (ChipVerificationController) this.context;
        chipVerificationController.state.frontImage = new ErrorInfo2(status, code);
        if (status.isRecoverable()) {
            ((EventSink) chipVerificationController.callback).logWarning(status.name(), "");
        }
    }
}
