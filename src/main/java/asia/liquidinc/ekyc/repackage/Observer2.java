package asia.liquidinc.ekyc.repackage;

/**
 * The shared request factory as the API clients and {@link InstanceHolder6} hold it. It has no
 * members: the clients cast it back to {@link HttpRequestFactory} (or {@link RequestFactory}) to
 * build their requests.
 */
public interface Observer2 {}
