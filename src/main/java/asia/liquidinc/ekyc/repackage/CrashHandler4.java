/*
 * On an uncaught exception, reports the throwable to the presenter's result callback as an
 * "UncaughtException" error and switches the presenter to the ERROR document screen. It then
 * restores the app's previous default handler, so later uncaught exceptions on threads without
 * their own handler go to that handler instead of this one.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;

public class CrashHandler4 implements Thread.UncaughtExceptionHandler {
    public final DocumentCaptureFragment app;

    public CrashHandler4(DocumentCaptureFragment app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable tr) {
        EmptyHolder logger = this.app.log;
        thread.toString();
        tr.toString();
        logger.getClass();

        FlowController presenter = this.app.presenter;
        EmptyHolder presenterLogger = presenter.logger;
        Objects.toString(thread);
        Objects.toString(tr);
        presenterLogger.getClass();
        ((EventSink) presenter.resultCallback).logError("UncaughtException", tr);
        presenter.showScreen(DocumentErrorType.ERROR);
        Thread.setDefaultUncaughtExceptionHandler(this.app.previousExceptionHandler);
    }
}
