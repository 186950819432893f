/*
 * Holds a mutable capture result and a fixed holder; the no-argument constructor sets the holder
 * to null.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultHolder {

    public CaptureResult result;

    public final EmptyHolder3 holder;

    public ResultHolder() {
        this(null);
    }

    public ResultHolder(EmptyHolder3 holder) {
        this.holder = holder;
    }
}
