package asia.liquidinc.ekyc.repackage;

/**
 * Pairs a command with an int code; both fields can be reassigned.
 */
public class ChipCommandHolder {
    public KeyValuePair command;
    public int code;

    public ChipCommandHolder(KeyValuePair command, int code) {
        this.command = command;
        this.code = code;
    }
}
