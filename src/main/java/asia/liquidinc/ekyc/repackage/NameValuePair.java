/*
 * Immutable pair of strings, key and value, fixed at construction; either may be null.
 */
package asia.liquidinc.ekyc.repackage;

public class NameValuePair {
    public final String key;
    public final String value;

    public NameValuePair(String key, String value){
        this.key = key;
        this.value = value;
    }
}
