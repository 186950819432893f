/*
 * Reports an error to the handler if any entry in the held face check items is still CONNECTING,
 * and reports success otherwise.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

public class ConnectingErrorHandler implements ResultCallback {
    public final MarkerInterfaceF2 checkItems;

    public ConnectingErrorHandler(VerificationService verificationService, MarkerInterfaceF2 verificationFlowStateHolder) {
        this.checkItems = verificationFlowStateHolder;
    }

    @Override // asia.liquidinc.ekyc.repackage.ResultCallback
    public void onResult(@NonNull Observer3 verificationHandler) {
        boolean hasConnecting = false;
        // The held object must be a FaceCheckItems or this cast fails. The loop never stops early:
        // one CONNECTING entry is enough to fail, and an empty list reports success.
        for (PairHolder2 item : ((FaceCheckItems) this.checkItems).items) {
            if (item.second.equals(ConnectionState2.CONNECTING)) {
                hasConnecting = true;
            }
        }
        if (hasConnecting) {
            ((AsyncCallback.CallbackAdapter) verificationHandler).emitError(new ProcessingException("connecting error"));
        } else {
            ((AsyncCallback.CallbackAdapter) verificationHandler).emitSuccess();
        }
    }
}
