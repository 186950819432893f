/*
 * Callback for one step in a RequestQueueRunner's list. On success it runs the next step, or
 * finishes after the last one. On failure it reports the error to the runner's context and logs an
 * exceedRetryLimit KPI event.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.List;
import java.util.Objects;

public class RetryLimitHandler implements VerifyCallback {
    public final RequestQueueRunner owner;
    public final int attempt;
    public final List steps;
    public final ImageSet callback;

    public RetryLimitHandler(RequestQueueRunner owner, int attempt, List steps, ImageSet callback) {
        this.owner = owner;
        this.attempt = attempt;
        this.steps = steps;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Example: attempt 2 with 3 steps gives 3, which is not below 3, so the runner finishes.
        int i = this.attempt + 1;
        if (i < this.steps.size()) {
            RequestQueueRunner.processFrom(this.owner, i, this.steps.size(), this.callback, this.steps);
        } else {
            this.owner.finish(this.callback);
        }
    }

    @Override
    public void onFailure(Throwable e) {
        Objects.toString(e);
        this.owner.context.onStateError(ErrorMapper4.mapError((Exception) e), e);
        ((EventSink) this.owner.eventSink).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_ERROR, "exceedRetryLimit"));
    }
}
