package asia.liquidinc.ekyc.repackage;

/**
 * Wraps one EmptyHolder3, fixed at construction.
 */
public class ResultHolder {
    public final EmptyHolder3 holder;

    public ResultHolder(EmptyHolder3 holder) {
        this.holder = holder;
    }
}
