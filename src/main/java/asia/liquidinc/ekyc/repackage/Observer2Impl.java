package asia.liquidinc.ekyc.repackage;

import java.util.List;

/**
 * The request builder behind an {@link Observer2}, as the face API client uses it: a plain, a
 * JSON-body and a multipart request for an endpoint and its headers. {@link HttpRequestFactory}
 * implements it.
 */
public interface Observer2Impl {
    Request buildRequest(Object endpoint, List<KeyValuePair2> headers, List<? extends QueryParam> params);

    Request buildJsonRequest(Object endpoint, List<KeyValuePair2> headers, String json);

    Request buildMultipartRequest(Object endpoint, List<KeyValuePair2> headers, List<? extends RequestPart> parts);
}
