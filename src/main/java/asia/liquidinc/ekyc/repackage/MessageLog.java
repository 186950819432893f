/*
 * A DetectionRecord that also keeps a list of FaceInfo entries. reset clears the inherited state
 * and then the list. toString ends each entry's text with a newline and passes the joined text to
 * describe, so entries "a" and "b" give describe("a\nb\n").
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageLog extends DetectionRecord {
    public ArrayList<FaceInfo> entries = new ArrayList<>();

    @Override
    public void reset() {
        super.reset();
        entries.clear();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        Iterator iterator = this.entries.iterator();
        while (iterator.hasNext()) {
            stringBuilder.append(((FaceInfo) iterator.next()).toString() + "\n");
        }
        return describe(stringBuilder.toString());
    }
}
