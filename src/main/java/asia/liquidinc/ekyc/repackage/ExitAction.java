/*
 * A Task whose run only calls processState on its ChipPresenter owner.
 */
package asia.liquidinc.ekyc.repackage;

public class ExitAction implements Task {

    public final ChipPresenter owner;

    public ExitAction(ChipPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.processState();
    }
}
