/*
 * Bridges a ResultCallback to a VerifyCallback. execute wraps the callback in a CallbackAdapter
 * and hands it to the handler, whose emitSuccess and emitError calls reach onSuccess and
 * onFailure.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class AsyncCallback extends CallbackTask2 {
    @NonNull
    public ResultCallback handler;

    public AsyncCallback(@NonNull ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public void execute(@NonNull VerifyCallback callback) {
        // A new adapter is built on each execute, so each run reports only to the callback it was
        // given.
        Observer3 observer = new CallbackAdapter(callback);
        handler.onResult(observer);
    }

    public static final class CallbackAdapter implements Observer3 {

        public VerifyCallback emitter;

        public CallbackAdapter(VerifyCallback emitter) {
            this.emitter = emitter;
        }

        public void emitSuccess() {
            emitter.onSuccess();
        }

        public void emitError(@NonNull Throwable t) {
            emitter.onFailure(t);
        }
    }
}
