/*
 * Copies three text resources from a FrameLayer onto a face header's title, subtitle and hint
 * views when run.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.face.ui.FaceHeaderView;
import asia.liquidinc.ekyc.applicant.face.ui.FrameLayer;

public class FaceHeaderUpdater implements Runnable {

    public FaceHeaderView header;
    public FrameLayer values;

    @Override
    public void run() {
        // header and values are never set by a constructor, so both must be assigned before run.
        header.titleText.setText(values.imageRes);
        header.subtitleText.setText(values.labelRes);
        header.hintText.setText(values.contentRes);
    }
}
