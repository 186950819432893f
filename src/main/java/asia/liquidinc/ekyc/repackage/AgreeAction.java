package asia.liquidinc.ekyc.repackage;

public class AgreeAction implements Task {
    public final ChipReadPresenter flow;

    public AgreeAction(ChipReadPresenter ChipReadPresenter) {
        this.flow = ChipReadPresenter;
    }

    @Override
    public void run() {
        this.flow.appContext.getClass();
        ChipReadPresenter ChipReadPresenter = this.flow;
        ((SessionState) ChipReadPresenter.model.sessionStore.current).flags.agreed = true;
        ChipReadPresenter.processState();
    }
}
