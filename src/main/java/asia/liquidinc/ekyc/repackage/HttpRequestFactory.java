package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds the {@link Request} objects that {@link HttpRequestExecutor} sends: path, verb, headers
 * and either a query string, a JSON body or a multipart body.
 *
 * <p>Endpoints come in several shapes in this code base: {@link ApiEndpointSpec} (getPath /
 * getMethod), {@link CaptureSession2} (getToken = path, getFrame = verb) and the enums
 * {@link ApiEndpoint}, {@link ApiEndpoint2} and {@link ApiEndpoint3} (same accessors as
 * CaptureSession2). All of them are accepted.
 *
 * <p>Field mapping of {@link Request} as read by the executor: the constructor argument is the
 * path appended to the base URL, {@code signer} is the verb, {@code path} is the multipart
 * boundary, {@code secure} enables output and {@code cached} enables input.
 */
public class HttpRequestFactory implements Observer2, Observer2Impl {

    public static final String CONTENT_TYPE = "Content-Type";
    public static final String JSON_CONTENT_TYPE = "application/json; charset=UTF-8";

    /**
     * Builds a request without a body. The parameters go into the query string.
     */
    public Request buildRequest(Object endpoint, List<KeyValuePair2> headers, List<? extends QueryParam> params) {
        Request request = newRequest(endpoint, headers);
        if (params != null) {
            request.params = new ArrayList<>(params);
        }
        return request;
    }

    /**
     * Builds a request whose body is the given JSON text. A null or empty body sends nothing and
     * adds no Content-Type, so GET requests stay GET (enabling output would turn them into POST).
     */
    public Request buildJsonRequest(Object endpoint, List<KeyValuePair2> headers, String json) {
        Request request = newRequest(endpoint, headers);
        request.message = json;
        if (!TextUtils.isEmpty(json)) {
            request.headers.add(new KeyValuePair2(CONTENT_TYPE, JSON_CONTENT_TYPE));
            request.secure = true;
        }
        return request;
    }

    /**
     * Builds a multipart/form-data request. The parts are sent in list order; a random boundary
     * is stored in {@link Request#path} and announced in the Content-Type header.
     */
    public Request buildMultipartRequest(Object endpoint, List<KeyValuePair2> headers,
                                         List<? extends RequestPart> parts) {
        Request request = newRequest(endpoint, headers);
        String boundary = UUID.randomUUID().toString().replace("-", "");
        request.path = boundary;
        List<RequestPart<?>> attachments = new ArrayList<>();
        if (parts != null) {
            for (RequestPart part : parts) {
                attachments.add(part);
            }
        }
        request.attachments = attachments;
        request.headers.add(new KeyValuePair2(CONTENT_TYPE, "multipart/form-data; boundary=" + boundary));
        request.secure = true;
        return request;
    }

    private static Request newRequest(Object endpoint, List<KeyValuePair2> headers) {
        Request request = new Request(pathOf(endpoint));
        request.signer = methodOf(endpoint);
        // Copy: HttpRequestExecutor.buildHeaders returns a fixed-size list.
        request.headers = new ArrayList<>(headers);
        request.cached = true;
        request.secure = false;
        return request;
    }

    /**
     * Returns the path of any supported endpoint type.
     */
    public static String pathOf(Object endpoint) {
        if (endpoint instanceof ApiEndpointSpec) {
            return ((ApiEndpointSpec) endpoint).getPath();
        } else if (endpoint instanceof CaptureSession2) {
            return ((CaptureSession2) endpoint).getToken();
        } else if (endpoint instanceof ApiEndpoint) {
            return ((ApiEndpoint) endpoint).path;
        } else if (endpoint instanceof ApiEndpoint2) {
            return ((ApiEndpoint2) endpoint).path;
        } else if (endpoint instanceof ApiEndpoint3) {
            return ((ApiEndpoint3) endpoint).path;
        }
        throw new IllegalArgumentException("unsupported endpoint: " + endpoint);
    }

    /**
     * Returns the HTTP verb of any supported endpoint type.
     */
    public static HttpMethod methodOf(Object endpoint) {
        if (endpoint instanceof ApiEndpointSpec) {
            return ((ApiEndpointSpec) endpoint).getMethod();
        } else if (endpoint instanceof CaptureSession2) {
            return ((CaptureSession2) endpoint).getFrame();
        } else if (endpoint instanceof ApiEndpoint) {
            return ((ApiEndpoint) endpoint).httpMethod;
        } else if (endpoint instanceof ApiEndpoint2) {
            return ((ApiEndpoint2) endpoint).httpMethod;
        } else if (endpoint instanceof ApiEndpoint3) {
            return ((ApiEndpoint3) endpoint).httpMethod;
        }
        throw new IllegalArgumentException("unsupported endpoint: " + endpoint);
    }
}
