/*
 * Static slot for a shared ProcessingController, null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class StaticResultHolder {

    public static ProcessingController instance;
}
