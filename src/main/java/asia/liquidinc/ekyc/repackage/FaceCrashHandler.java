package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;

public class FaceCrashHandler implements Thread.UncaughtExceptionHandler {

    public final DocumentCaptureFragmentHost owner;

    public FaceCrashHandler(DocumentCaptureFragmentHost owner) {
        this.owner = owner;
    }

    /**
     * On an uncaught exception, shows the error view with 4, reports the exception, then
     * reinstates the previous default handler.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger logger = owner.logger;
        t.toString();
        e.toString();
        logger.getClass();
        FaceSession session = owner.session;
        ErrorView errorView = session.presenter.errorView;
        ErrorState errorType = ErrorState.MAINTENANCE;
        errorView.show(4);
        ((ErrorReporter) session.reporter).report("UncaughtException", e);
        Thread.setDefaultUncaughtExceptionHandler(owner.defaultExceptionHandler);
    }
}
