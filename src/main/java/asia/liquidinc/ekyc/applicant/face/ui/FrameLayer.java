/*
 * Steps of the face screen, each combining the header strings to show, the visibility of the extra
 * content line, and the FrameState that FaceFrameView.applyState uses to draw the frame. The
 * front, muscle and flash groups follow the same off, on, ok order as their FrameState values,
 * with the flash group starting at its animation state.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import android.view.View;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.R;

public enum FrameLayer {
    FACE_FRONT_OFF(R.string.face_verification_title, R.string.face_front_label, R.string.blank, View.GONE, FrameState.OFF),
    FACE_FRONT_ON(R.string.face_verification_title, R.string.face_front_label, R.string.blank, View.GONE, FrameState.ON),
    FACE_FRONT_OK(R.string.face_verification_title, R.string.face_front_label, R.string.blank, View.GONE, FrameState.OK),
    /**
     * Only the muscle layers carry a content string and make it VISIBLE; all the others use the
     * blank string with GONE.
     */
    MUSCLE_OFF(R.string.face_verification_title, R.string.muscle_label, R.string.muscle_content, View.VISIBLE, FrameState.MUSCLE_OFF),
    MUSCLE_ON(R.string.face_verification_title, R.string.muscle_label, R.string.muscle_content, View.VISIBLE, FrameState.MUSCLE_ON),
    MUSCLE_OK(R.string.face_verification_title, R.string.muscle_label, R.string.muscle_content, View.VISIBLE, FrameState.MUSCLE_OK),
    FLASH_ANIMATION(R.string.face_verification_title, R.string.flash_label, R.string.blank, View.GONE, FrameState.FLASH_ANIMATION),
    FLASH_OFF(R.string.face_verification_title, R.string.flash_label, R.string.blank, View.GONE, FrameState.FLASH_OFF),
    FLASH_ON(R.string.face_verification_title, R.string.flash_label, R.string.blank, View.GONE, FrameState.FLASH_ON),
    FLASH_OK(R.string.face_verification_title, R.string.flash_label, R.string.blank, View.GONE, FrameState.FLASH_OK),
    /**
     * Reuses every value of FLASH_OK, so the finished screen looks the same as the final flash
     * step.
     */
    COMPLETE(R.string.face_verification_title, R.string.flash_label, R.string.blank, View.GONE, FrameState.FLASH_OK);

    /**
     * Values are stored as given: the first, kept in imageRes, is the same title string resource
     * for every constant.
     */
    FrameLayer(int backgroundRes, int labelRes, int contentRes, int visibility, @NonNull FrameState state) {
        this.imageRes = backgroundRes;
        this.labelRes = labelRes;
        this.contentRes = contentRes;
        this.visibility = visibility;
        this.state = state;
    }

    @NonNull
    public FrameState state;
    public int imageRes;
    public int labelRes;

    public int contentRes;

    public int visibility;
}
