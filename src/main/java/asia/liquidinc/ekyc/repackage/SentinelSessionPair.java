/*
 * Mutable pair of a Sentinel and a SessionHolder, stored as passed.
 */
package asia.liquidinc.ekyc.repackage;

public class SentinelSessionPair {
    public Sentinel first;
    public SessionHolder second;

    public SentinelSessionPair(Sentinel first, SessionHolder second) {
        this.first = first;
        this.second = second;
    }
}
