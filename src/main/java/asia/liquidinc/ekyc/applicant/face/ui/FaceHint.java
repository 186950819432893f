package asia.liquidinc.ekyc.applicant.face.ui;

import android.view.View;

import res.StringIds;

/**
 * NOTHING is the only hint that hides the text view, and it pairs a blank string with GONE.
 */
public enum FaceHint {
    FACE_TOO_SMALL(StringIds.face_too_small, View.VISIBLE),
    FACE_SMALL(StringIds.face_small, View.VISIBLE),
    FACE_TOO_LARGE(StringIds.face_too_large, View.VISIBLE),
    FACE_LARGE(StringIds.face_large, View.VISIBLE),
    FACE_LOOKING_AWAY(StringIds.face_looking_away, View.VISIBLE),
    DEFAULT_MESSAGE(StringIds.face_default_message, View.VISIBLE),
    NOTHING(StringIds.blank, View.GONE);

    public int textRes;
    public int visibility;

    FaceHint(int textRes, int visibility) {
        this.textRes = textRes;
        this.visibility = visibility;
    }
}
