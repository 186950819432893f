/*
 * Keeps one process-wide ChipSdk in a static field, null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSdkHolder {
    public static ChipSdk instance;
}
