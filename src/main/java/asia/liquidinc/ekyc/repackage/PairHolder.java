package asia.liquidinc.ekyc.repackage;

/**
 * Mutable pair. Both fields are public and may be reassigned or null.
 */
public class PairHolder {
    public FirstEntry first;
    public SecondEntry second;

    public PairHolder(FirstEntry first, SecondEntry second) {
        this.first = first;
        this.second = second;
    }
}
