/*
 * Mutable pair, held in public fields, of SdkComponents and a StateNotifier.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultPair {
    public SdkComponents first;
    public StateNotifier second;

    public ResultPair(SdkComponents first, StateNotifier second) {
        this.first = first;
        this.second = second;
    }
}
