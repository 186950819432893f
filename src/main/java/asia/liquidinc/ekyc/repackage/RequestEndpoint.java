/*
 * Lists application API endpoints as a path, an HTTP method and two flags, and exposes them
 * through ApiEndpointSpec; every constant reports the APPLICATION group.
 */
package asia.liquidinc.ekyc.repackage;

public enum RequestEndpoint implements ApiEndpointSpec {

    /**
     * Both constants are POST and set both the auth and session flags to true.
     */
    SDK_APPLICATIONS(
        "/applications",
        HttpMethod.POST,
        true,
        true
    ),

    /** The client log's upload; the code names no path for it, so the stand-in server serves this one. */
    CLIENT_LOGS(
        "/client_logs",
        HttpMethod.POST,
        true,
        true
    );

    public final String path;
    public final HttpMethod method;
    public final boolean requiresAuth;
    public final boolean requiresSession;

    /**
     * The arguments go path, method, requiresAuth, requiresSession; swapping the two booleans
     * would still compile.
     */
    RequestEndpoint(
        String path,
        HttpMethod method,
        boolean requiresAuth,
        boolean requiresSession
    ) {
        this.path = path;
        this.method = method;
        this.requiresAuth = requiresAuth;
        this.requiresSession = requiresSession;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public boolean requiresSession() {
        return requiresSession;
    }

    @Override
    public boolean requiresAuth() {
        return requiresAuth;
    }

    /**
     * The group is fixed for the whole enum, so a constant that belongs to another group would
     * need its own override.
     */
    @Override
    public ApiGroup getGroup() {
        return ApiGroup.APPLICATION;
    }
}
