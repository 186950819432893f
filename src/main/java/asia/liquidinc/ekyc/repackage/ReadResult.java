/*
 * Mutable pair of an ApiError payload and an integer flags value, which the constructor receives
 * as cmd.
 */
package asia.liquidinc.ekyc.repackage;

public class ReadResult {
    public ApiError payload;
    public int flags;

    public ReadResult(ApiError payload, int cmd) {
        this.payload = payload;
        this.flags = cmd;
    }
}
