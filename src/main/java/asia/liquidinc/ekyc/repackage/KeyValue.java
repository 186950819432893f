/*
 * Immutable pair of a name and a content string, each assigned once in the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class KeyValue {

    public final String name;
    public final String content;

    public KeyValue(String name, String content) {
        this.name = name;
        this.content = content;
    }

}
