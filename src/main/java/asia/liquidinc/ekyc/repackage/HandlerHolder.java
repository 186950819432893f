/*
 * A BackgroundWorker created with a sender id that returns its inherited Handler while holding the
 * instance lock.
 */
package asia.liquidinc.ekyc.repackage;

import android.os.Handler;

public class HandlerHolder extends BackgroundWorker implements ScanView, AuxiliaryEventSource {

    public HandlerHolder(final String senderId) {
        super(senderId);
    }

    public synchronized Handler getHandler() {
        return this.handler;
    }
}
