/*
 * A detection record that also keeps a list of face detection results.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Iterator;

public class MessageList extends DetectionRecord {
    public ArrayList<FaceDetectionResult> messages = new ArrayList<>();

    @Override
    public void reset() {
        // Clears the base record first, then the message list.
        super.reset();
        this.messages.clear();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator<FaceDetectionResult> iterator = this.messages.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next().toString() + "\n");
        }
        // Each result is written on its own line before describe wraps the text.
        return describe(sb.toString());
    }
}
