package asia.liquidinc.ekyc.applicant.face.ui;

import android.view.View;

import androidx.annotation.NonNull;

import res.StringIds;

/**
 * Each layer bundles the header title, label, optional content text and its visibility with the
 * frame state to apply.
 */
public enum FrameLayer {
    FACE_FRONT_OFF(StringIds.face_verification_title, StringIds.face_front_label, StringIds.blank, View.GONE, FrameState.OFF),
    FACE_FRONT_ON(StringIds.face_verification_title, StringIds.face_front_label, StringIds.blank, View.GONE, FrameState.ON),
    FACE_FRONT_OK(StringIds.face_verification_title, StringIds.face_front_label, StringIds.blank, View.GONE, FrameState.OK),
    MUSCLE_OFF(StringIds.face_verification_title, StringIds.muscle_label, StringIds.muscle_content, View.VISIBLE, FrameState.MUSCLE_OFF),
    MUSCLE_ON(StringIds.face_verification_title, StringIds.muscle_label, StringIds.muscle_content, View.VISIBLE, FrameState.MUSCLE_ON),
    MUSCLE_OK(StringIds.face_verification_title, StringIds.muscle_label, StringIds.muscle_content, View.VISIBLE, FrameState.MUSCLE_OK),
    FLASH_ANIMATION(StringIds.face_verification_title, StringIds.flash_label, StringIds.blank, View.GONE, FrameState.FLASH_ANIMATION),
    FLASH_OFF(StringIds.face_verification_title, StringIds.flash_label, StringIds.blank, View.GONE, FrameState.FLASH_OFF),
    FLASH_ON(StringIds.face_verification_title, StringIds.flash_label, StringIds.blank, View.GONE, FrameState.FLASH_ON),
    FLASH_OK(StringIds.face_verification_title, StringIds.flash_label, StringIds.blank, View.GONE, FrameState.FLASH_OK),
    /**
     * COMPLETE reuses FLASH_OK's state and strings, so on screen it looks the same as FLASH_OK.
     */
    COMPLETE(StringIds.face_verification_title, StringIds.flash_label, StringIds.blank, View.GONE, FrameState.FLASH_OK);

    /**
     * The first argument is stored in imageRes but receives a string id, and it is the title for
     * every layer.
     */
    FrameLayer(int backgroundRes, int labelRes, int contentRes, int visibility, @NonNull FrameState state) {
        this.imageRes = backgroundRes;
        this.labelRes = labelRes;
        this.contentRes = contentRes;
        // The content text is VISIBLE only for the three muscle layers. Every other layer pairs a
        // blank string with GONE.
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
