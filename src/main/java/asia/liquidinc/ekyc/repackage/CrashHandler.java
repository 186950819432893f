package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;

/**
 * Uncaught-exception handler of the passport capture screen: logs the error, shows the ERROR
 * screen, then restores the previous default handler. This exception is not forwarded to it.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final DocumentFragment fragment;

    public CrashHandler(DocumentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable tr) {
        DocumentCapturePresenter presenter = this.fragment.presenter;
        ((DefaultEventTracker) presenter.tracker).logError("UncaughtException", tr);
        presenter.showError(DocumentErrorType.ERROR);
        Thread.setDefaultUncaughtExceptionHandler(this.fragment.defaultExceptionHandler);
    }
}
