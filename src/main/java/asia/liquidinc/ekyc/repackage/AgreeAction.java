/*
 * Task that sets errorShown on the presenter's card-auth state, then calls processState so the
 * presenter acts on the new flag.
 */
package asia.liquidinc.ekyc.repackage;

public class AgreeAction implements Task {
    public final ChipReadPresenter flow;

    public AgreeAction(ChipReadPresenter flow) {
        this.flow = flow;
    }

    @Override
    public void run() {
        this.flow.appContext.getClass();
        ChipReadPresenter ChipReadPresenter = this.flow;
        ChipReadPresenter.model.cardAuth.getState().errorShown = true;
        ChipReadPresenter.processState();
    }
}
