/*
 * Pairs a FaceCapturePresenter with a StateTimer; both are fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ModelRequest {
   public final FaceCapturePresenter model;
   public final StateTimer callback;

   public ModelRequest(FaceCapturePresenter model, StateTimer callback) {
      this.model = model;
      this.callback = callback;
   }
}
