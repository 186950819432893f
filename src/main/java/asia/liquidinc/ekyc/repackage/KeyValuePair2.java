/*
 * Pair of two strings, key and value, fixed at construction; neither is checked for null.
 */
package asia.liquidinc.ekyc.repackage;

public class KeyValuePair2 {
    public final String key;
    public final String value;

    public KeyValuePair2(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
