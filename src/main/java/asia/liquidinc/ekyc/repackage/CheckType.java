/*
 * Enumerates check kinds, each bound to a fixed string key that is read through the public key
 * field.
 */
package asia.liquidinc.ekyc.repackage;

public enum CheckType {
    COMPARE_FRONT_DIAGONAL("compareFrontDiagonal"),
    SUNGLASSES("sunglasses"),
    MASK("mask"),
    LIVENESS("liveness"),
    EXCEED_RETRY_LIMIT("exceedRetryLimit");

    CheckType(String key) {
        this.key = key;
    }

    public final String key;
}
