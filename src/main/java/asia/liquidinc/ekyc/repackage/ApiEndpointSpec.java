package asia.liquidinc.ekyc.repackage;

/**
 * An API endpoint of the SDK's server (implemented by the endpoint enums): its path, HTTP method,
 * whether it needs authentication and a session, and the API group it belongs to.
 */
public interface ApiEndpointSpec {
    String getPath();

    HttpMethod getMethod();

    boolean requiresSession();

    boolean requiresAuth();

    ApiGroup getGroup();
}
