/*
 * Lists the face photo and challenge API calls with their path, HTTP method and two flags, and
 * reports every one of them in the FACE group through ApiEndpointSpec.
 */
package asia.liquidinc.ekyc.repackage;

public enum FaceEndpoint implements ApiEndpointSpec {
    FACE_INIT("/face_photos/init", HttpMethod.POST, true, true),
    /**
     * FACE_IMAGE, FACE_FRONT, FACE_FLASH and FACE_FACIAL_MUSCLE share one path, method and flag
     * set. They differ only as constants, so code that must tell them apart has to compare the
     * constant, not the path.
     */
    FACE_IMAGE("/face_photos/image", HttpMethod.POST, true, true),
    FACE_FRONT("/face_photos/image", HttpMethod.POST, true, true),
    FACE_FLASH("/face_photos/image", HttpMethod.POST, true, true),
    FACE_FACIAL_MUSCLE("/face_photos/image", HttpMethod.POST, true, true),
    FACE_VERIFICATION("/face_photos/verification", HttpMethod.GET, false, true),
    CHALLENGE_CODE("/challenge", HttpMethod.POST, true, true),
    ;

    public final String path;
    public final HttpMethod httpMethod;
    public final boolean retryable;
    public final boolean authenticated;

    FaceEndpoint(String path, HttpMethod httpMethod, boolean retryable, boolean authenticated) {
        this.path = path;
        this.httpMethod = httpMethod;
        this.retryable = retryable;
        this.authenticated = authenticated;
    }

    @Override
    public HttpMethod getMethod() {
        return httpMethod;
    }

    @Override
    public boolean requiresAuth() {
        return authenticated;
    }

    @Override
    public boolean requiresSession() {
        return retryable;
    }

    @Override
    public ApiGroup getGroup() {
        return ApiGroup.FACE;
    }

    @Override
    public String getPath() {
        return path;
    }
}
