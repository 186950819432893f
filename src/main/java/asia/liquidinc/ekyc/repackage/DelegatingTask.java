/*
 * Task adapter that calls ChipReadPresenter.processState whenever a scheduler runs it.
 */
package asia.liquidinc.ekyc.repackage;

public class DelegatingTask implements Task {
    public final ChipReadPresenter target;

    public DelegatingTask(ChipReadPresenter presenter) {
        this.target = presenter;
    }

    @Override
    public void run() {
        target.processState();
    }
}
