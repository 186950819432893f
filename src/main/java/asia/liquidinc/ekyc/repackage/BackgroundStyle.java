/*
 * Background display options, each with an alpha value; SHOW and HIDE share 0.
 */
package asia.liquidinc.ekyc.repackage;

public enum BackgroundStyle {
    SHOW(0),
    CYAN(3),
    BLACK(6),
    RANDOM(9),
    HIDE(0);
    
    public int alpha;

    BackgroundStyle(int alpha) {
        this.alpha = alpha;
    }
}
