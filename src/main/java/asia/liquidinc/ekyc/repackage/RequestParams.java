/*
 * Immutable bundle of a document type with an id and a secret string.
 */
package asia.liquidinc.ekyc.repackage;

public class RequestParams {

    public final DocumentType config;
    public final String id;
    public final String secret;

    public RequestParams(DocumentType config, String id, String secret) {
        this.config = config;
        this.id = id;
        this.secret = secret;
    }
}
