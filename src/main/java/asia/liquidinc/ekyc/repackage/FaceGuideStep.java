package asia.liquidinc.ekyc.repackage;

import android.view.View;

public enum FaceGuideStep {
    /**
     * START reuses the front off image.
     */
    START(ResourceIds.DrawableIds.guideFrontOff, View.GONE),

    // 正面
    FRONT_OFF(ResourceIds.DrawableIds.guideFrontOff, View.GONE),
    FRONT_ON(ResourceIds.DrawableIds.guideFrontOn, View.GONE),
    /**
     * Only the SUCCESS steps make their view visible; every other step keeps it gone.
     */
    FRONT_SUCCESS(ResourceIds.DrawableIds.guideFrontSuccess, View.VISIBLE),

    // 裏面
    BACK_OFF(ResourceIds.DrawableIds.guideBackOff, View.GONE),
    BACK_ON(ResourceIds.DrawableIds.guideBackOn, View.GONE),
    BACK_SUCCESS(ResourceIds.DrawableIds.guideBackSuccess, View.VISIBLE),

    // 斜め検出
    DIAGONAL_INIT(ResourceIds.DrawableIds.guideDiagonalInit, View.GONE),
    DIAGONAL_OFF(ResourceIds.DrawableIds.guideDiagonalOff, View.GONE),
    DIAGONAL_ON(ResourceIds.DrawableIds.guideDiagonalOn, View.GONE),
    DIAGONAL_SUCCESS(ResourceIds.DrawableIds.guideDiagonalSuccess, View.VISIBLE);

    // Drawable のリソースID
    public int drawableId;
    // 表示種類
    public int visibility;

    FaceGuideStep(int drawableId, int visibility) {
        this.drawableId = drawableId;
        this.visibility = visibility;
    }
}
