/*
 * Task that casts the presenter's dispatcher to ChipEventDispatcher and calls onFrameEvent; any
 * other dispatcher type throws.
 */
package asia.liquidinc.ekyc.repackage;

public class ProcessCallback implements Task {

    public final FlowController presenter;

    public ProcessCallback(FlowController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ((ChipEventDispatcher) presenter.appContext.dispatcher).onFrameEvent();
    }
}
