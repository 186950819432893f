/*
 * Handles a verification result for a request queue runner. On success it collects the modes of
 * entries whose state equals ERROR. If there are none, the runner finishes the image set;
 * otherwise processing restarts from index 0 over just those modes. On failure it reports
 * NETWORK_ERROR to the runner's context and logs a face verification KPI event.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

public class VerifyCallbackAdapter implements VerifyCallback {

    public final RequestQueueRunner runner;

    public final ImageSet request;

    public VerifyCallbackAdapter(RequestQueueRunner runner, ImageSet request) {
        this.runner = runner;
        this.request = request;
    }

    @Override
    public void onSuccess() {
        List<ScreenModelPair> itemList = this.runner.itemList.entries;
        ArrayList arrayList = new ArrayList();
        for (ScreenModelPair pair : itemList) {
            if (pair.state.equals(ConnectionState.ERROR)) {
                arrayList.add(pair.mode);
            }
        }
        if (arrayList.isEmpty()) {
            this.runner.finish(this.request);
        } else {
            RequestQueueRunner.processFrom(this.runner, 0, arrayList.size(), this.request, arrayList);
        }
    }

    @Override
    public void onFailure(Throwable th) {
        this.runner.context.onStateError(ChipErrorType.NETWORK_ERROR, th);
        ((EventSink) this.runner.eventSink).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_ERROR, "exceedRetryLimit"));
    }
}
