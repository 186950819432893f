/*
 * Pairs an ApiError with an integer code in one mutable object.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipCommandHolder {
    public ApiError command;
    public int code;

    public ChipCommandHolder(ApiError command, int code) {
        this.command = command;
        this.code = code;
    }
}
