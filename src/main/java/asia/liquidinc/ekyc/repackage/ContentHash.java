/*
 * Mutable pair of a name and a data string; PhotoUploader fills it with a hash parameter name and
 * a Base64 payload.
 */
package asia.liquidinc.ekyc.repackage;

public class ContentHash {
    public String name;
    public String data;

    public ContentHash(String name, String data) {
        this.name = name;
        this.data = data;
    }
}
