package asia.liquidinc.ekyc.repackage;

/**
 * The {@link ResultCallbackHandler} that {@link StateStoreHolder} keeps, under the name the My
 * Number card screen creates it with: the one state store every handler of the chip session shares.
 */
public class StateStore extends ResultCallbackHandler {

    public StateStore(ChipSession listener) {
        super(listener);
    }
}
