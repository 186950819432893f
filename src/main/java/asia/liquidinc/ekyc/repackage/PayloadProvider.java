package asia.liquidinc.ekyc.repackage;

/**
 * Holds the SDK-wide {@link PayloadHolder}, created on the first call and reused afterwards (the
 * same pattern as {@link EngineHolder} for the credential).
 */
public class PayloadProvider {

    public static PayloadHolder instance;

    public static PayloadHolder getInstance() {
        if (instance == null) {
            instance = new PayloadHolder();
        }
        return instance;
    }
}
