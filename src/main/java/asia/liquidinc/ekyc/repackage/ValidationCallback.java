/*
 * Handles a verification result for a CaptureSequencer. On success it collects the items whose
 * state is ERROR: if there are none it starts a comparison session, otherwise it advances the
 * capture sequence with the failed items. On failure it reports a network error through the
 * presenter's reporter.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ValidationCallback implements VerifyCallback {

    public final CaptureSequencer presenter;

    public ValidationCallback(final CaptureSequencer presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess() {
        final List<PairHolder2> resultData = ((FaceCheckItems) presenter.retryPolicy).items;
        final EventChannels channels = presenter.sequenceState.frameSet;

        // Holds the first value of each item in the ERROR state. Its size and its contents both go
        // to advanceSequence.
        List errors = new ArrayList<>();
        for (PairHolder2 result : resultData) {
            if (result.second.equals(ConnectionState2.ERROR)) {
                errors.add(result.first);
            }
        }

        if (errors.isEmpty()) {
            final CaptureSequencer p = presenter;
            ((VerificationService) p.dispatcher).createSession(p.primaryScheduler, p.finalScheduler)
                .subscribe(new CompareResultObserver(p));
        } else {
            // For example, three items with two in ERROR call advanceSequence with 0, 2, the frame
            // set and those two values.
            CaptureSequencer.advanceSequence(presenter, 0, errors.size(), channels, errors);
        }
    }

    @Override
    public void onFailure(Throwable ex) {
        Objects.toString(ex);
        presenter.reporter.report(CameraError.NETWORK_ERROR, ex);
    }
}
