/*
 * Static slot for one shared EntryList, which stays null until some code assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class InstanceHolder {
    public static EntryList instance;
}
