/*
 * Creates a shared AppSettings on the first getInstance call. The public field can also be set or
 * cleared directly.
 */
package asia.liquidinc.ekyc.repackage;

public class InstanceHolder3 {

    public static AppSettings instance = null;

    public static AppSettings getInstance() {
        if (null == instance) {
            instance = new AppSettings();
        }
        return instance;
    }
}
