/*
 * Lazily creates and caches one FaceCheckItems instance; StateReset clears it, so the next call
 * builds a new one.
 */
package asia.liquidinc.ekyc.repackage;

public class InstanceProvider {

    public static MarkerInterfaceF2 instance;

    public static MarkerInterfaceF2 getInstance() {
        if (instance == null) {
            instance = new FaceCheckItems();
        }
        return instance;
    }
}
