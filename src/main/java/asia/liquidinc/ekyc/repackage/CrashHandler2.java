/*
 * Handles an uncaught exception on the My Number card screen. It logs the throwable as an
 * UncaughtException event through the presenter's session, records an UNEXPECTED error with -1,
 * redraws the screen from the model's current state and then restores the host's saved default
 * handler.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

import java.util.Objects;

public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    public final MyNumberCardFragment host;

    public CrashHandler2(MyNumberCardFragment host) {
        this.host = host;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger eventLog = host.eventLog;
        t.toString();
        e.toString();
        eventLog.getClass();
        ChipPresenter presenter = host.presenter;
        Logger presenterLog = presenter.logger;
        Objects.toString(t);
        Objects.toString(e);
        presenterLog.getClass();
        ((EventSink) presenter.session).logError("UncaughtException", e);
        presenter.model.errorSetter.setError(ErrorCode.UNEXPECTED, -1);
        presenter.updateScreen(presenter.model.stateReader.stateStore.state);
        // Putting the saved handler back as the default means a later uncaught exception goes to
        // it rather than to this one.
        Thread.setDefaultUncaughtExceptionHandler(host.defaultExceptionHandler);
    }
}
