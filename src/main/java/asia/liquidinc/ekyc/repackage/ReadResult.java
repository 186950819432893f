package asia.liquidinc.ekyc.repackage;

/**
 * Pairs a read payload with the command value supplied as cmd.
 */
public class ReadResult {
    public KeyValuePair payload;
    public int flags;

    public ReadResult(KeyValuePair payload, int cmd) {
        this.payload = payload;
        this.flags = cmd;
    }
}
