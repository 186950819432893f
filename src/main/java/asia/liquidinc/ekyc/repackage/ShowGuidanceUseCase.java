package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's guidance use case as {@link DocumentCaptureFragmentHost} builds it: a
 * {@link RetryLimiter} under the name the face screen gives it; it adds nothing.
 */
public class ShowGuidanceUseCase extends RetryLimiter {

    public ShowGuidanceUseCase(RetryableTask task,
                               Counter attemptCounter,
                               FlashController scheduler,
                               ChipSession logger) {
        super(task, attemptCounter, scheduler, logger);
    }
}
