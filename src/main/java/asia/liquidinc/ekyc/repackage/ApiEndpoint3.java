package asia.liquidinc.ekyc.repackage;

/**
 * Endpoints of the document capture and IC chip flows. The verification result is a GET without a body and is not retried; the IC data of each card type has its own path.
 * The paths are chosen here, following the face endpoints (/face_photos/...): no caller fixes
 * them. Same fields and accessors as FaceEndpoint, so it can implement ApiEndpointSpec.
 */
public enum ApiEndpoint3 {
    DOC_INIT("/documents/init", HttpMethod.POST, true, true),
    CHALLENGE_CODE("/challenge", HttpMethod.POST, true, true),
    DOC_IMAGE("/documents/image", HttpMethod.POST, true, true),
    DOC_VERIFICATION("/documents/verification", HttpMethod.GET, false, true),
    DOC_MY_NUMBER_CARD_IC("/documents/ic/my_number_card", HttpMethod.POST, true, true),
    DOC_DRIVERS_LICENSE_IC("/documents/ic/drivers_license", HttpMethod.POST, true, true),
    DOC_RESIDENCE_CARD_IC("/documents/ic/residence_card", HttpMethod.POST, true, true);

    public final String path;
    public final HttpMethod httpMethod;
    public final boolean retryable;
    public final boolean authenticated;

    ApiEndpoint3(String path, HttpMethod httpMethod, boolean retryable, boolean authenticated) {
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
