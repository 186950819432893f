package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

import java.util.Objects;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    public final MyNumberCardFragment host;

    public CrashHandler2(MyNumberCardFragment host) {
        this.host = host;
    }

    /**
     * On any uncaught exception, reports it, records an UNEXPECTED chip error with -1, finishes
     * the presenter, then reinstates the previous default handler.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger eventLog = host.eventLog;
        t.toString();
        e.toString();
        eventLog.getClass();
        MyNumberCardPresenter presenter = host.presenter;
        Logger presenterLog = presenter.logger;
        Objects.toString(t);
        Objects.toString(e);
        presenterLog.getClass();
        ((ErrorReporter) presenter.reporter).report("UncaughtException", e);
        presenter.state.result.setError(ChipErrorType.UNEXPECTED, -1);
        presenter.finish(presenter.state.session.config.value);
        Thread.setDefaultUncaughtExceptionHandler(host.defaultExceptionHandler);
    }
}
