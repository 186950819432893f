/*
 * Pairs each capture-side state with a drawable and a view visibility; the three SUCCESS states
 * use 0 and all the others use 8.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.R;

public enum ScreenState {
    FRONT_OFF(R.drawable.front_off, 8),
    FRONT_ON(R.drawable.front_on, 8),
    FRONT_SUCCESS(R.drawable.front_success, 0),
    BACK_OFF(R.drawable.back_off, 8),
    BACK_ON(R.drawable.back_on, 8),
    BACK_SUCCESS(R.drawable.back_success, 0),
    DIAGONAL_INIT(R.drawable.diagonal_init, 8),
    DIAGONAL_OFF(R.drawable.diagonal_off, 8),
    DIAGONAL_ON(R.drawable.diagonal_on, 8),
    DIAGONAL_SUCCESS(R.drawable.diagonal_success, 0);

    public int resId;
    /**
     * Holds android.view.View visibility constants: 0 is VISIBLE and 8 is GONE, so only the
     * SUCCESS states show the view.
     */
    public int visibility;

    private ScreenState(int drawableRes, int visibility) {
        this.resId = drawableRes;
        this.visibility = visibility;
    }
}
