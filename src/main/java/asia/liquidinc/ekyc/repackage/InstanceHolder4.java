/*
 * Holds a static ProcessMarker reference, null until assigned, next to a final lock object.
 */
package asia.liquidinc.ekyc.repackage;

public class InstanceHolder4 {
    public static ProcessMarker instance;
    public static final Object lock = new Object();
}
