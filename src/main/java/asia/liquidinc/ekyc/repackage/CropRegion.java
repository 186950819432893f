package asia.liquidinc.ekyc.repackage;

/**
 * Vertical band, in preview pixels, in which the card frame may be placed: its top may lie
 * anywhere from start to end, and padding is the top that centres it. Built by
 * {@link AppSettings#region()}.
 */
public class CropRegion {
    public final int start;
    public final int end;
    public final int padding;

    public CropRegion(int start, int end, int padding) {
        this.start = start;
        this.end = end;
        this.padding = padding;
    }

    /** True while the layout sizes the band depends on are not known yet. */
    public boolean isEmpty() {
        return start == 0 && end == 0 && padding == 0;
    }
}
