/*
 * Creates a PublicKeyProvider on the first getInstance call and returns that stored instance on
 * later calls.
 */
package asia.liquidinc.ekyc.repackage;

public class PublicKeyProviderHolder {

    public static PublicKeyProvider instance;

    public static PublicKeyProvider getInstance() {
        if (instance == null) {
            instance = new PublicKeyProvider();
        }
        return instance;
    }
}
