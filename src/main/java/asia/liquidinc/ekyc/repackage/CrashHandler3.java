package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;

import java.util.Objects;

/**
 * Uncaught-exception handler of the chip capture screen, installed in onResume: logs the error,
 * shows the generic error, then restores the handler that was the default before.
 */
public class CrashHandler3 implements Thread.UncaughtExceptionHandler {
    public final ChipCaptureFragment app;

    public CrashHandler3(ChipCaptureFragment app) {
        this.app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable tr) {
        this.app.logger.getClass();
        ChipCapturePresenter presenter = this.app.presenter;
        Objects.toString(thread);
        presenter.debugLogger.getClass();
        ((EventSink) presenter.logger).logError("UncaughtException", tr);
        presenter.showError(ChipErrorKind.ERROR);
        Thread.setDefaultUncaughtExceptionHandler(this.app.defaultExceptionHandler);
    }
}
