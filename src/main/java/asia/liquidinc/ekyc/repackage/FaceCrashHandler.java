/*
 * Handles an uncaught exception during face capture. It puts the controller into the ERROR state
 * and logs the throwable as an UncaughtException event through the chip session. It then restores
 * the host's saved default handler, so later uncaught exceptions go there instead.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;

public class FaceCrashHandler implements Thread.UncaughtExceptionHandler {

    public final DocumentCaptureFragmentHost owner;

    public FaceCrashHandler(DocumentCaptureFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger logger = owner.logger;
        t.toString();
        e.toString();
        logger.getClass();
        FaceVerificationController session = owner.controller;
        ErrorState errorType = ErrorState.MAINTENANCE;
        session.setError(ErrorState.ERROR);
        ((EventSink) session.chipSession).logError("UncaughtException", e);
        Thread.setDefaultUncaughtExceptionHandler(owner.defaultHandler);
    }
}
