/*
 * Lists guide steps for front, back and diagonal capture, each pairing a drawable resource with a
 * view visibility. Only the three SUCCESS steps are VISIBLE; every other step is GONE.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.R;

public enum FaceGuideStep {
    /**
     * START uses the same drawable and visibility as FRONT_OFF.
     */
    START(R.drawable.front_off, View.GONE),

    // 正面
    FRONT_OFF(R.drawable.front_off, View.GONE),
    FRONT_ON(R.drawable.front_on, View.GONE),
    FRONT_SUCCESS(R.drawable.front_success, View.VISIBLE),

    // 裏面
    BACK_OFF(R.drawable.back_off, View.GONE),
    BACK_ON(R.drawable.back_on, View.GONE),
    BACK_SUCCESS(R.drawable.back_success, View.VISIBLE),

    // 斜め検出
    DIAGONAL_INIT(R.drawable.diagonal_init, View.GONE),
    DIAGONAL_OFF(R.drawable.diagonal_off, View.GONE),
    DIAGONAL_ON(R.drawable.diagonal_on, View.GONE),
    DIAGONAL_SUCCESS(R.drawable.diagonal_success, View.VISIBLE);

    // Drawable のリソースID
    public int drawableId;
    // 表示種類
    public int visibility;

    FaceGuideStep(int drawableId, int visibility) {
        this.drawableId = drawableId;
        this.visibility = visibility;
    }
}
