package asia.liquidinc.ekyc.repackage;

/**
 * Lazily creates one shared CryptoHelper and returns that same instance while the field stays set.
 */
public class NwHolder {
    public static CryptoHelper instance = null;

    public static CryptoHelper getInstance() {
        if (instance == null) {
            instance = new CryptoHelper();
        }
        return instance;
    }
}
