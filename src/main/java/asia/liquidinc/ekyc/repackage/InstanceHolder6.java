package asia.liquidinc.ekyc.repackage;

public class InstanceHolder6 {
    public static HttpRequestFactory instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static HttpRequestFactory getInstance() {
        if (instance == null) {
            instance = new HttpRequestFactory();
        }

        return instance;
    }
}
