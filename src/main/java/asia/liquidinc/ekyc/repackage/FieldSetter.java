/*
 * A Task that writes the integer fixed at construction into the flow step of the session reached
 * through the presenter's dependencies.
 */
package asia.liquidinc.ekyc.repackage;

public class FieldSetter implements Task {

    public final ChipCapturePresenter owner;
    public final int value;

    public FieldSetter(final ChipCapturePresenter owner, final int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        ConnectionInfo configHolder = owner.dependencies.configHolder;
        configHolder.session.flowStep = value;
    }
}
