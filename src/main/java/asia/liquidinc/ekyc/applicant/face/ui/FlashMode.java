package asia.liquidinc.ekyc.applicant.face.ui;

import res.ColorIds;

public enum FlashMode {
    /**
     * index equals declaration order. FLASH_SHOW and FLASH_HIDE share a color and differ only by
     * index.
     */
    FLASH_SHOW(ColorIds.flash_default, 0), FLASH_CYAN(ColorIds.flash_cyan, 1), FLASH_BLACK(ColorIds.flash_black, 2), FLASH_RANDOM(ColorIds.flash_random, 3), FLASH_HIDE(ColorIds.flash_default, 4);

    public int color;
    public int index;

    FlashMode(int color, int index) {
        this.color = color;
        this.index = index;
    }
}
