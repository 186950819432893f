package asia.liquidinc.ekyc.repackage;

/**
 * Endpoints of the OCR result flow: the seed request (JSON) and the result request (form).
 * The paths are chosen here, following the face endpoints (/face_photos/...): no caller fixes
 * them. Same fields and accessors as FaceEndpoint, so it can implement ApiEndpointSpec.
 */
public enum ApiEndpoint2 {
    GET_SEED("/ocr/seed", HttpMethod.POST, true, true),
    OCR_RESULT("/ocr/result", HttpMethod.POST, true, true);

    public final String path;
    public final HttpMethod httpMethod;
    public final boolean retryable;
    public final boolean authenticated;

    ApiEndpoint2(String path, HttpMethod httpMethod, boolean retryable, boolean authenticated) {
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
