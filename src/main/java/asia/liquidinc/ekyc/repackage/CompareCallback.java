/*
 * Routes the result of a front-and-diagonal compare request three ways. If the result's flag is
 * set, its data is stored as the config of the owner's dispatcher state and the third check is
 * marked done. If it carries items, the first item is mapped to a CameraError and passed to the
 * owner's state. Otherwise verification is posted again through a VerifyStartTask. Errors are
 * mapped through ExceptionToErrorMapper and reported as EXCEED_RETRY_LIMIT.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class CompareCallback implements ResultObserver {

    public final ErrorReporter owner;

    public CompareCallback(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object input) {
        FlagArrayChecker sessionResult = (FlagArrayChecker) input;

        if (sessionResult.hasFlagSet()) {
            // Success path: compare succeeded
            this.owner.dispatcher.state.getClass();
            ErrorReporter reporter = this.owner;
            ResultHolder3 dispatcher = reporter.dispatcher;
            FlagHolder result = sessionResult.data;
            dispatcher.state.config = result;
            reporter.state.state.isThirdCheckDone = true;
        } else if (sessionResult.hasItems()) {
            // Error path: compare failed
            CameraError cameraError;
            // Only the first item is checked; any code other than "compare_front_diagonal" becomes
            // UNEXPECTED.
            if (sessionResult.data.items[0].equals("compare_front_diagonal")) {
                cameraError = CameraError.FRONT_AND_DIAGONAL_NOT_MATCH;
            } else {
                cameraError = CameraError.UNEXPECTED;
            }
            this.owner.state.handleSuccess(cameraError);

            // The report is sent only when the mapped error's ordinal is 0, so it depends on the
            // declaration order of CameraError.
            if (cameraError.ordinal() == 0) {
                ErrorReporter reporter = this.owner;
                VerificationFlow verification = reporter.state.state;
                ErrorReporter.reportIfError(reporter, verification.formState, verification.logger, CheckType.COMPARE_FRONT_DIAGONAL);
            }
        } else {
            // With no flag and no items, a new VerifyStartTask is posted on the owner's secondary
            // handler after 1000 ms.
            this.owner.secondary.postDelayed(new VerifyStartTask(this), 1000L);
        }
    }

    @Override
    public void onError(Throwable th) {
        Objects.toString(th);
        this.owner.state.handleError(ExceptionToErrorMapper.mapException((Exception) th), th);
        ErrorReporter reporter = this.owner;
        VerificationFlow verification = reporter.state.state;
        ErrorReporter.reportIfError(reporter, verification.formState, verification.logger, CheckType.EXCEED_RETRY_LIMIT);
    }
}
