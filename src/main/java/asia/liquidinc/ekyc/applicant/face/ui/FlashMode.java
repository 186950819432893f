/*
 * Flash screen modes, each with a color resource and an index equal to its declaration position, 0
 * through 4.
 */
package asia.liquidinc.ekyc.applicant.face.ui;

import asia.liquidinc.ekyc.R;

public enum FlashMode {
    /**
     * FLASH_SHOW and FLASH_HIDE share the default flash color and differ only by index.
     */
    FLASH_SHOW(R.color.flash_default, 0), FLASH_CYAN(R.color.flash_cyan, 1), FLASH_BLACK(R.color.flash_black, 2), FLASH_RANDOM(R.color.flash_random, 3), FLASH_HIDE(R.color.flash_default, 4);

    public int color;
    public int index;

    FlashMode(int color, int index) {
        this.color = color;
        this.index = index;
    }
}
