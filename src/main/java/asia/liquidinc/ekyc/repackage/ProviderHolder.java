/*
 * Lazily creates a DocumentVerificationData on first access, unless instance was assigned
 * beforehand.
 */
package asia.liquidinc.ekyc.repackage;

public class ProviderHolder {
    public static CaptureEventListener instance;

    public static CaptureEventListener getInstance() {
        if (instance == null) {
            instance = new DocumentVerificationData();
        }
        return instance;
    }
}
