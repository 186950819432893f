package asia.liquidinc.ekyc.repackage;

/**
 * Router of the chip-verification flow, implemented by the hosting activity: told when a card is
 * detected or removed at a step, when the flow leaves a step (navigate, routed as a removed card),
 * and when the flow ends with a result code.
 */
public interface CardReaderListener {
    void onCardDetected(ChipVerificationStep step, EkycSessionState state);

    void onCardRemoved(ChipVerificationStep step, EkycSessionState state);

    void navigate(ChipVerificationStep step, EkycSessionState state);

    void onError(ResultCode resultCode);
}
