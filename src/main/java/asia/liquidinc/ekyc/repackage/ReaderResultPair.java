package asia.liquidinc.ekyc.repackage;

/**
 * Mutable pair of a ChipSessionState and a SessionHolder.
 */
public class ReaderResultPair {

    public ChipSessionState first;

    public SessionHolder second;

    public ReaderResultPair(ChipSessionState missingDataKind, SessionHolder obtainResultKind) {
        this.first = missingDataKind;
        this.second = obtainResultKind;
    }
}
