package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ApiHolder} of the My Number card screen, under the name the screen creates it with:
 * the last holder of the session's state store.
 */
public class ChipStateObserver extends ApiHolder {

    public ChipStateObserver(ResultCallbackHandler service) {
        super(service);
    }
}
