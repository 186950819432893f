/*
 * Mutable HTTP request description: a fixed method string plus path, attachments, headers, query
 * parameters, body message and flags, all filled in by callers after construction.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Collections;
import java.util.List;

public class Request {
    public final String method;
    public String path;
    public List<RequestPart<?>> attachments;
    public List<KeyValuePair2> headers;
    public List<QueryParam> params = Collections.emptyList();
    public String message;
    public boolean secure;
    public boolean cached;
    public HttpMethod signer;

    public Request(String httpMethod) {
        this.method = httpMethod;
    }
}
