package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's state use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link ChipOptionsHolder} under the name the face screen gives it; it adds nothing.
 */
public class GetStateUseCase extends ChipOptionsHolder {

    public GetStateUseCase(FaceCapturePresenter options) {
        super(options);
    }
}
