package asia.liquidinc.ekyc.repackage;

/**
 * The {@link VerifyPoller} of the My Number card screen, under the name the screen creates it
 * with: the step that polls the status of the JPKI signature verification.
 */
public class JpkiSigner extends VerifyPoller {

    public JpkiSigner(DependencyBundle presenterHolder, ExecutorService scheduler, ExecutorService callbackScheduler,
                      IdentityVerificationClient client, JpkiRepository jpkiRepository, ResultCallbackHandler stateHolder) {
        super(presenterHolder, scheduler, callbackScheduler, client, jpkiRepository, stateHolder);
    }
}
