package asia.liquidinc.ekyc.repackage;

/**
 * HTTP client seen through its abstraction; users cast it to ApiClient before calling it, so it
 * declares no methods.
 */
public interface HttpClient {
}
