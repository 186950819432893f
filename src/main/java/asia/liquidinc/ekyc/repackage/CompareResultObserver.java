/*
 * Handles the outcome of a front and diagonal compare request for the CaptureSequencer. A success
 * does one of three things: it records the returned flags and marks verification done, or it
 * reports a mismatch or unexpected error, or, with neither flags nor items, it schedules
 * verification start again after one second. A failure reports the mapped error and then a
 * retry-limit failure with both images.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class CompareResultObserver implements Callback2 {
    public final CaptureSequencer presenter;

    public CompareResultObserver(CaptureSequencer presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object result) {
        FlagArrayChecker checker = (FlagArrayChecker) result;
        CameraError outcome;
        if (checker.hasFlagSet()) {
            // Throws NullPointerException here if the frame checker has no state, before any field
            // is written.
            this.presenter.frameChecker.state.getClass();
            CaptureSequencer presenter = this.presenter;
            ResultHolder3 frameChecker = presenter.frameChecker;
            FlagHolder data = checker.data;
            frameChecker.state.config = data;
            presenter.reporter.state.verificationDone = true;
        } else if (checker.hasItems()) {
            if (checker.data.items[0].equals("compare_front_diagonal")) {
                outcome = CameraError.FRONT_AND_DIAGONAL_NOT_MATCH;
            } else {
                outcome = CameraError.UNEXPECTED;
            }

            this.presenter.reporter.report(outcome);
            // Only the CameraError constant with ordinal 0 adds the failure report with both
            // images; which constant that is depends on CameraError's declaration order.
            if (outcome.ordinal() == 0) {
                CaptureSequencer presenter = this.presenter;
                VerificationFlowState state = presenter.reporter.state;
                CaptureSequencer.reportFailure(presenter, state.frontImage, state.diagonalImage, CheckType.COMPARE_FRONT_DIAGONAL);
            }
        } else {
            this.presenter.finalScheduler.postDelayed(new SetVerifyStartTask(this), 1000L);
        }

    }

    @Override
    public void onFailure(Throwable error) {
        Objects.toString(error);
        // The cast needs the Throwable to be an Exception; an Error here throws
        // ClassCastException.
        this.presenter.reporter.report(ExceptionToErrorMapper.mapException((Exception) error), error);
        CaptureSequencer presenter = this.presenter;
        VerificationFlowState state = presenter.reporter.state;
        CaptureSequencer.reportFailure(presenter, state.frontImage, state.diagonalImage, CheckType.EXCEED_RETRY_LIMIT);
    }
}
