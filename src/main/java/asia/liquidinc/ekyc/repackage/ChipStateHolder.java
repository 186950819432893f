package asia.liquidinc.ekyc.repackage;

public class ChipStateHolder {
    /**
     * Null until assigned.
     */
    public ChipContext context;

    public ChipStateHolder() {
    }
}
