/*
 * Static slots for three ExecutorService instances, each null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class ExecutorHolder {
    public static ExecutorService mainExecutor;
    public static ExecutorService ioExecutor;
    public static ExecutorService computeExecutor;
}
