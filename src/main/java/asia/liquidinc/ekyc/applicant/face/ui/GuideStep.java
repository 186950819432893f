package asia.liquidinc.ekyc.applicant.face.ui;

import res.StringIds;

public enum GuideStep {
    /**
     * Each step maps to exactly one guide string resource.
     */
    FACE_FRONT(StringIds.face_front_guide), MUSCLE(StringIds.muscle_guide), FLASH(StringIds.flash_guide);

    GuideStep(int textRes) {
        this.textRes = textRes;
    }

    public int textRes;
}
