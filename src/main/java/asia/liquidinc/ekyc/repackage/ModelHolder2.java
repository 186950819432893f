/*
 * Holder for a single retry counter; it is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class ModelHolder2 {
    public IntHolder retryCounter;
}
