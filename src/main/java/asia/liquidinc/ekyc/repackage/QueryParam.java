/*
 * Immutable key-value pair; verifyFace sends two of these as query parameters.
 */
package asia.liquidinc.ekyc.repackage;

public class QueryParam {
    public final String key;
    public final String value;

    public QueryParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
