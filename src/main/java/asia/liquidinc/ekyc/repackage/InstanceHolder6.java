/*
 * Shared Observer2, created as a RequestFactory on first request unless set directly.
 */
package asia.liquidinc.ekyc.repackage;

public class InstanceHolder6 {
    public static Observer2 instance;

    public static Observer2 getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }

        return instance;
    }
}
