package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ResultPoller} of the My Number card screen, under the name the screen creates it
 * with: it moves the active step to its alternate once the error has been cleared.
 */
public class ErrorClearer extends ResultPoller {

    public ErrorClearer(ResultCallbackHandler stateSource) {
        super(stateSource);
    }
}
