package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Pairs a drawable with a visibility. Only the three SUCCESS steps are VISIBLE, and START reuses
 * the frontOff drawable.
 */
public enum ChipAnimationStep {

    START(EkycResources.DrawableIds.frontOff, View.GONE),

    FRONT_OFF(EkycResources.DrawableIds.frontOff, View.GONE),

    FRONT_ON(EkycResources.DrawableIds.frontOn, View.GONE),

    FRONT_SUCCESS(EkycResources.DrawableIds.frontSuccess, View.VISIBLE),

    BACK_OFF(EkycResources.DrawableIds.backOff, View.GONE),

    BACK_ON(EkycResources.DrawableIds.backOn, View.GONE),

    BACK_SUCCESS(EkycResources.DrawableIds.backSuccess, View.VISIBLE),

    DIAGONAL_INIT(EkycResources.DrawableIds.diagonalInit, View.GONE),

    DIAGONAL_OFF(EkycResources.DrawableIds.diagonalOff, View.GONE),

    DIAGONAL_ON(EkycResources.DrawableIds.diagonalOn, View.GONE),

    DIAGONAL_SUCCESS(EkycResources.DrawableIds.diagonalSuccess, View.VISIBLE);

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
