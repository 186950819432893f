/*
 * Pairs a face capture presenter with a timer state in two final fields.
 */
package asia.liquidinc.ekyc.repackage;

public class PresenterTimerPair {
    public final FaceCapturePresenter presenter;
    public final TimerState timer;

    public PresenterTimerPair(FaceCapturePresenter presenter, TimerState timer) {
        this.presenter = presenter;
        this.timer = timer;
    }
}
