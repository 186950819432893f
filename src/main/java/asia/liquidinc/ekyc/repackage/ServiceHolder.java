/*
 * Holds a single static ConfigMarker reference, null until some other code assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class ServiceHolder {
    public static ConfigMarker instance;
}
