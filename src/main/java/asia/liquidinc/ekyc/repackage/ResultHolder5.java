/*
 * Immutable holder for a single MarkerD response reference.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultHolder5 {
    public final MarkerD response;

    public ResultHolder5(MarkerD response) {
        this.response = response;
    }

}
