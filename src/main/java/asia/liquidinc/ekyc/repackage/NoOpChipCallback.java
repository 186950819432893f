/*
 * ResultListener whose constructor ignores the coordinator and whose onSuccess and onFailure do
 * nothing.
 */
package asia.liquidinc.ekyc.repackage;

public class NoOpChipCallback implements ResultListener {

    public NoOpChipCallback(FlowCoordinator coordinator) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
