/*
 * Appearance of the face frame for each step: the drawable to show and whether FaceFrameView shows
 * its left (primary) and right (secondary) indicator. The left indicator appears in every muscle
 * state; the right one appears only in MUSCLE_OK and FLASH_OK.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import asia.liquidinc.ekyc.R;

public enum FrameState {
    OFF(R.drawable.face_frame_off, false, false),
    ON(R.drawable.face_frame_on, false, false),
    OK(R.drawable.face_frame_ok, false, false),

    MUSCLE_OFF(R.drawable.face_frame_off, true, false),
    MUSCLE_ON(R.drawable.face_frame_on, true, false),
    MUSCLE_OK(R.drawable.face_frame_ok, true, true),

    /**
     * Uses the off drawable; FaceFrameView.applyState starts its stretch animation when it
     * receives this state.
     */
    FLASH_ANIMATION(R.drawable.face_frame_off, false, false),
    FLASH_OFF(R.drawable.face_frame_off, false, false),
    FLASH_ON(R.drawable.face_frame_on, false, false),
    FLASH_OK(R.drawable.face_frame_ok, false, true);

    FrameState(int imageRes, boolean primaryVisible, boolean secondaryVisible) {
        this.imageRes = imageRes;
        this.primaryVisible = primaryVisible;
        this.secondaryVisible = secondaryVisible;
    }

    public int imageRes;
    public boolean primaryVisible;
    public boolean secondaryVisible;
}
