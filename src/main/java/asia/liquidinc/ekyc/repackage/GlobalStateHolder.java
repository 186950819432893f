/*
 * Holds one process-wide StateNotifier in a static field, which is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class GlobalStateHolder {
    public static StateNotifier instance = null;

    public GlobalStateHolder() {
    }
}
