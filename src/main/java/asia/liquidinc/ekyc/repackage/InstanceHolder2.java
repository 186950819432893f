/*
 * Static slot holding one shared StoreHolder; it is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class InstanceHolder2 {
    public static StoreHolder instance;
}
