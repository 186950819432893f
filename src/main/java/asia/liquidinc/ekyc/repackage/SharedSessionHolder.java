/*
 * A static, process-wide Session slot shared by any code that reads it; it is null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class SharedSessionHolder {
    public static Session session;
}
