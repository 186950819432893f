/*
 * Hands out one ResultHolder3, created on first request; setting instance to null makes the next
 * call create another.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultHolderProvider {

    public static ResultHolder3 instance;

    public static ResultHolder3 getInstance() {
        if (instance == null) {
            instance = new ResultHolder3();
        }
        return instance;
    }
}
