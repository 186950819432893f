/*
 * Hint messages shown while the user positions the face, each pairing a string resource with the
 * visibility to apply to the hint view.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum FaceHint {
    FACE_TOO_SMALL(R.string.face_too_small, View.VISIBLE),
    FACE_SMALL(R.string.face_small, View.VISIBLE),
    FACE_TOO_LARGE(R.string.face_too_large, View.VISIBLE),
    FACE_LARGE(R.string.face_large, View.VISIBLE),
    FACE_LOOKING_AWAY(R.string.face_looking_away, View.VISIBLE),
    DEFAULT_MESSAGE(R.string.face_default_message, View.VISIBLE),
    /**
     * Uses a blank string with GONE, so choosing it hides the hint instead of showing empty text;
     * every other hint is VISIBLE.
     */
    NOTHING(R.string.blank, View.GONE);

    public int textRes;
    public int visibility;

    FaceHint(int textRes, int visibility) {
        this.textRes = textRes;
        this.visibility = visibility;
    }
}
