/*
 * Three guidance steps of the face flow, each holding the string resource for its instructions.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import asia.liquidinc.ekyc.R;

public enum GuideStep {
    FACE_FRONT(R.string.face_front_guide), MUSCLE(R.string.muscle_guide), FLASH(R.string.flash_guide);

    GuideStep(int textRes) {
        this.textRes = textRes;
    }

    public int textRes;
}
