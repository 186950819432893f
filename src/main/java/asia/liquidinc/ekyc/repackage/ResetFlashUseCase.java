package asia.liquidinc.ekyc.repackage;

/**
 * Holds the capture presenter whose state takes the flash background style the controller sets.
 */
public class ResetFlashUseCase {
    public final FaceCapturePresenter module;

    public ResetFlashUseCase(FaceCapturePresenter module) {
        this.module = module;
    }
}
