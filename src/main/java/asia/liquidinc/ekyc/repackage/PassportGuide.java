/*
 * Describes the capture guide for each passport page. Each of three pages has a no-image, an image
 * and an OK state. Each state carries a drawable resource (0 when none), a flag value and four
 * dimension resources for the page's frame. The third page reuses the first page's frame
 * dimensions, so only its drawable differs from the first.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public enum PassportGuide {
    /**
     * NO_IMAGE states carry no drawable (0) and the flag 8. The plain state adds the page drawable
     * with the same flag, and the OK state keeps the drawable but sets the flag to 0.
     */
    PASSPORT_FIRST_NO_IMAGE(0, 8, R.dimen.passport_first_frame_width, R.dimen.passport_first_frame_height, R.dimen.passport_first_frame_margin_h, R.dimen.passport_first_frame_margin_v),
    PASSPORT_FIRST(R.drawable.passport_first, 8, R.dimen.passport_first_frame_width, R.dimen.passport_first_frame_height, R.dimen.passport_first_frame_margin_h, R.dimen.passport_first_frame_margin_v),
    PASSPORT_FIRST_OK(R.drawable.passport_first, 0, R.dimen.passport_first_frame_width, R.dimen.passport_first_frame_height, R.dimen.passport_first_frame_margin_h, R.dimen.passport_first_frame_margin_v),
    PASSPORT_SECOND_NO_IMAGE(0, 8, R.dimen.passport_second_frame_width, R.dimen.passport_second_frame_height, R.dimen.passport_second_frame_margin_h, R.dimen.passport_second_frame_margin_v),
    PASSPORT_SECOND(R.drawable.passport_second, 8, R.dimen.passport_second_frame_width, R.dimen.passport_second_frame_height, R.dimen.passport_second_frame_margin_h, R.dimen.passport_second_frame_margin_v),
    PASSPORT_SECOND_OK(R.drawable.passport_second, 0, R.dimen.passport_second_frame_width, R.dimen.passport_second_frame_height, R.dimen.passport_second_frame_margin_h, R.dimen.passport_second_frame_margin_v),
    PASSPORT_THIRD_NO_IMAGE(0, 8, R.dimen.passport_first_frame_width, R.dimen.passport_first_frame_height, R.dimen.passport_first_frame_margin_h, R.dimen.passport_first_frame_margin_v),
    PASSPORT_THIRD(R.drawable.passport_third, 8, R.dimen.passport_first_frame_width, R.dimen.passport_first_frame_height, R.dimen.passport_first_frame_margin_h, R.dimen.passport_first_frame_margin_v),
    PASSPORT_THIRD_OK(R.drawable.passport_third, 0, R.dimen.passport_first_frame_width, R.dimen.passport_first_frame_height, R.dimen.passport_first_frame_margin_h, R.dimen.passport_first_frame_margin_v);
    
    public int code;
    public int hintId;
    public int iconId;
    public int imageFlag;
    public int messageId;
    public int titleId;

    /**
     * Arguments are stored by position: code receives the drawable, titleId and messageId the
     * frame width and height dimensions, and hintId and iconId the horizontal and vertical margin
     * dimensions.
     */
    PassportGuide(int code, int imageFlag, int titleId, int messageId, int hintId, int iconId) {
        this.code = code;
        this.imageFlag = imageFlag;
        this.titleId = titleId;
        this.messageId = messageId;
        this.hintId = hintId;
        this.iconId = iconId;
    }
}
