package asia.liquidinc.ekyc.repackage;

public class ViewActionListener implements Task {

    public final ChipReadPresenter owner;

    public ViewActionListener(ChipReadPresenter owner) {
        this.owner = owner;
    }

    /**
     * Tells the view capture finished, then hands state handling to the executor.
     */
    @Override
    public void run() {
        owner.view.onCaptureFinished();
        owner.executor.execute(new ChipReadStateHandler(owner));
    }
}
