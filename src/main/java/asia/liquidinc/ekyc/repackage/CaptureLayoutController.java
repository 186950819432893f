package asia.liquidinc.ekyc.repackage;

/**
 * Layout measurements of the document capture screen: {@link ViewHeightListener} stores the
 * observed view's height here on every layout pass.
 */
public class CaptureLayoutController {
    public final Layout layout = new Layout();

    /** The measured sizes. */
    public static class Layout {
        public int viewHeight;
    }
}
