package asia.liquidinc.ekyc.repackage;

public class ViewActionListener implements Task {

    public final ChipReadPresenter owner;

    public ViewActionListener(ChipReadPresenter owner) {
        this.owner = owner;
    }

    /**
     * Closes the view's reading dialog, then hands the back handling to the executor.
     */
    @Override
    public void run() {
        owner.view.onComplete();
        owner.executor.execute(new ChipReadStateHandler(owner));
    }
}
