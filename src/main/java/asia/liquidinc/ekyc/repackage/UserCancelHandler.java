/*
 * Records a user cancellation on the document flow: the flow is reset, then it gets status
 * USER_CANCEL and message SE80001.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

public class UserCancelHandler {
    public CaptureEventListener flow;

    public UserCancelHandler(CaptureEventListener documentEventListener) {
        this.flow = documentEventListener;
    }

    public void cancelByUser() {
        DocumentResultState state = (DocumentResultState) this.flow;
        // Reset runs before the status and message are set, so those two values are what the flow
        // holds afterwards; flow must be a DocumentResultState because it is cast.
        state.reset();
        DocumentVerificationResultStatus status = DocumentVerificationResultStatus.USER_CANCEL;
        state.status = status;
        state.message = "SE80001";
    }
}
