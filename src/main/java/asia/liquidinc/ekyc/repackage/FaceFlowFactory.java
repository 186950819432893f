/*
 * Provides a constructor taking a face capture presenter and three state objects.
 */
package asia.liquidinc.ekyc.repackage;

public class FaceFlowFactory {

    public FaceFlowFactory(FaceCapturePresenter presenter, ControllerState controller, StateContainer container, TimerState timer) {

    }
}
