package asia.liquidinc.ekyc.repackage;

/**
 * Pairs a presenter with a timer; both fields are final.
 */
public class ModelRequest {
   public final FaceCapturePresenter model;
   public final ExpiryChecker callback;

   public ModelRequest(FaceCapturePresenter FaceCapturePresenter, ExpiryChecker timer) {
      this.model = FaceCapturePresenter;
      this.callback = timer;
   }
}
