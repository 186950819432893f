package asia.liquidinc.ekyc.repackage;

/**
 * Endpoints of the My Number card JPKI signature flow. The verification result is a GET without a body and is not retried.
 * The paths are chosen here, following the face endpoints (/face_photos/...): no caller fixes
 * them. Same fields and accessors as FaceEndpoint, so it can implement ApiEndpointSpec.
 */
public enum ApiEndpoint {
    CHALLENGE_CODE("/challenge", HttpMethod.POST, true, true),
    DOC_INIT("/documents/init", HttpMethod.POST, true, true),
    JPKI_MY_NUMBER_CARD_SIGNATURE("/documents/jpki/my_number_card/signature", HttpMethod.POST, true, true),
    JPKI_VERIFICATION("/documents/jpki/verification", HttpMethod.GET, false, true);

    public final String path;
    public final HttpMethod httpMethod;
    public final boolean retryable;
    public final boolean authenticated;

    ApiEndpoint(String path, HttpMethod httpMethod, boolean retryable, boolean authenticated) {
        this.path = path;
        this.httpMethod = httpMethod;
        this.retryable = retryable;
        this.authenticated = authenticated;
    }

    public HttpMethod getFrame() {
        return httpMethod;
    }

    public boolean isReady() {
        return authenticated;
    }

    public boolean isTorchOn() {
        return retryable;
    }

    /**
     * All these endpoints report ApiGroup.DOC.
     */
    public ApiGroup getRect() {
        return ApiGroup.DOC;
    }

    public String getToken() {
        return path;
    }
}
