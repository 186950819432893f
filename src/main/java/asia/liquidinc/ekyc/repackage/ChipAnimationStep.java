/*
 * Lists the frames of the chip-reading animation, each pairing a drawable with whether a related
 * view is shown.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum ChipAnimationStep {

    /**
     * START uses the front_off image, so the first frame looks the same as FRONT_OFF.
     */
    START(R.drawable.front_off, View.GONE),

    FRONT_OFF(R.drawable.front_off, View.GONE),

    FRONT_ON(R.drawable.front_on, View.GONE),

    /**
     * Only the three SUCCESS steps set VISIBLE; every other step hides the view with GONE.
     */
    FRONT_SUCCESS(R.drawable.front_success, View.VISIBLE),

    BACK_OFF(R.drawable.back_off, View.GONE),

    BACK_ON(R.drawable.back_on, View.GONE),

    BACK_SUCCESS(R.drawable.back_success, View.VISIBLE),

    DIAGONAL_INIT(R.drawable.diagonal_init, View.GONE),

    DIAGONAL_OFF(R.drawable.diagonal_off, View.GONE),

    DIAGONAL_ON(R.drawable.diagonal_on, View.GONE),

    DIAGONAL_SUCCESS(R.drawable.diagonal_success, View.VISIBLE);

    ChipAnimationStep(int viewId, int visibility) {
        this.viewId = viewId;
        this.visibility = visibility;
    }

    /**
     * 利用する画像
     */
    public int viewId;

    /**
     * 表示有無
     */
    public int visibility;

}
