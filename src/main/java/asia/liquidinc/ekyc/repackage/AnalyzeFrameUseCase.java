package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's frame analysis use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link RequestQueueRunner} under the name the face screen gives it; it adds nothing.
 */
public class AnalyzeFrameUseCase extends RequestQueueRunner {

    public AnalyzeFrameUseCase(FaceCapturePresenter presenter,
                               MarkerB photoUploaderFactory,
                               ControllerState capturePreset,
                               WorkQueue primaryExecutor,
                               WorkQueue secondaryExecutor,
                               WorkQueue fallbackExecutor,
                               WorkQueue timer,
                               StateContainer resultHolder,
                               EntryList itemList,
                               ResultTarget result) {
        super(presenter,
              photoUploaderFactory,
              capturePreset,
              primaryExecutor,
              secondaryExecutor,
              fallbackExecutor,
              timer,
              resultHolder,
              itemList,
              result);
    }
}
