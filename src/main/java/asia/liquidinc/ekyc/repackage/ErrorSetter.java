package asia.liquidinc.ekyc.repackage;

/**
 * The {@link StatusNotifier} of the My Number card screen, under the name the screen creates it
 * with: it records an error in the state store.
 */
public class ErrorSetter extends StatusNotifier {

    public ErrorSetter(ResultCallbackHandler host) {
        super(host);
    }
}
