package asia.liquidinc.ekyc.repackage;

public enum ScreenState {
    /**
     * The second argument is a View visibility: SUCCESS states use 0 (VISIBLE), all others 8
     * (GONE).
     */
    FRONT_OFF(ResourceIds.DrawableIds.front_off, 8),
    FRONT_ON(ResourceIds.DrawableIds.front_on, 8),
    FRONT_SUCCESS(ResourceIds.DrawableIds.front_success, 0),
    BACK_OFF(ResourceIds.DrawableIds.back_off, 8),
    BACK_ON(ResourceIds.DrawableIds.back_on, 8),
    BACK_SUCCESS(ResourceIds.DrawableIds.back_success, 0),
    DIAGONAL_INIT(ResourceIds.DrawableIds.diagonal_init, 8),
    DIAGONAL_OFF(ResourceIds.DrawableIds.diagonal_off, 8),
    DIAGONAL_ON(ResourceIds.DrawableIds.diagonal_on, 8),
    DIAGONAL_SUCCESS(ResourceIds.DrawableIds.diagonal_success, 0);

    public int resId;
    public int visibility;

    private ScreenState(int drawableRes, int visibility) {
        this.resId = drawableRes;
        this.visibility = visibility;
    }
}
