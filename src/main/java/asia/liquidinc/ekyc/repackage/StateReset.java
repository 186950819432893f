/*
 * Clears three static singletons; InstanceProvider creates a new instance on its next call.
 */
package asia.liquidinc.ekyc.repackage;

public class StateReset {

    public static void reset() {
        ClientProvider.instance = null;
        InstanceProvider.instance = null;
        SharedInstanceHolder.instance = null;
    }
}
