package asia.liquidinc.ekyc.repackage;

/**
 * Mutable pair of a ChipSessionState and the session listener (the ChipVerificationController).
 */
public class ReaderResultPair {

    public ChipSessionState first;

    public Listener second;

    public ReaderResultPair(ChipSessionState missingDataKind, Listener obtainResultKind) {
        this.first = missingDataKind;
        this.second = obtainResultKind;
    }
}
