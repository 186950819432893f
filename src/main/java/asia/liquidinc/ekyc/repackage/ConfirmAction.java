/*
 * Task that marks the presenter's stored state as paused and then has the presenter process that
 * state.
 */
package asia.liquidinc.ekyc.repackage;

public class ConfirmAction implements Task {
    public final ChipPresenter owner;

    public ConfirmAction(ChipPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.model.stateReader.stateStore.state.paused = true;
        owner.processState();
    }
}
