package asia.liquidinc.ekyc.repackage;

/**
 * Takes the sign request built from a card read ({@link ChipDataObserver} is the one
 * implementation); the type the chip session context holds it as.
 */
public interface ConfigPair2 {
    void onRequest(SignRequest request);
}
