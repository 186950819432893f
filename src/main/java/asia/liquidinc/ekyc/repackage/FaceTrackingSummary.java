/*
 * Detection record that also keeps face tracking results. reset clears the list after the
 * inherited reset, and toString joins the results one per line and passes the text to describe,
 * which gets an empty string when the list is empty.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.Iterator;

public class FaceTrackingSummary extends DetectionRecord {
    public ArrayList<FaceTrackingResult> results = new ArrayList<>();

    @Override
    public void reset() {
        super.reset();
        results.clear();
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        Iterator<FaceTrackingResult> it = results.iterator();
        while (it.hasNext()) {
            FaceTrackingResult result = it.next();
            buffer.append(result.toString() + "\n");
        }
        return describe(buffer.toString());
    }

}
