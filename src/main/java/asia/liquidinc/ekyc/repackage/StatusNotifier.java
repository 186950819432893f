/*
 * Records an error code and an int on the host state, and logs recoverable codes as warnings by
 * name.
 */
package asia.liquidinc.ekyc.repackage;

public class StatusNotifier {
    public final ResultCallbackHandler host;

    public StatusNotifier(ResultCallbackHandler host) {
        this.host = host;
    }

    public void setError(ErrorCode ErrorCode, int i) {
        // The stored error info is replaced on every call, recoverable or not.
        this.host.state.errorInfo = new ErrorInfo2(ErrorCode, i);
        if (ErrorCode.isRecoverable()) {
            ChipSession listener = this.host.listener;
            String name = ErrorCode.name();
            ((EventSink) listener).logWarning(name, "");
        }
    }
}
