package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import asia.liquidinc.ekyc.repackage.OnResidenceInputListener;
import asia.liquidinc.ekyc.repackage.MyNumberInputListener;
import asia.liquidinc.ekyc.repackage.Observer;

/**
 * The input listeners that ChipDocumentFragment gives its three step views. Each keeps the fragment
 * as this$0; the input dialog casts a view's listener back to its callback to reach the fragment's
 * presenter and log its input events.
 */
public final class ChipReadFragment {

    private ChipReadFragment() {
    }

    /** Set on the My Number card view and passed on to its input view. */
    public static class MyNumberCallback implements MyNumberInputListener {
        public final ChipDocumentFragment this$0;

        public MyNumberCallback(ChipDocumentFragment fragment) {
            this.this$0 = fragment;
        }
    }

    /** Set on the residence card view and passed on to its input view. */
    public static class ResidenceCardCallback implements OnResidenceInputListener {
        public final ChipDocumentFragment this$0;

        public ResidenceCardCallback(ChipDocumentFragment fragment) {
            this.this$0 = fragment;
        }
    }

    /** Set on the driver licence view and passed on to its PIN view. */
    public static class DriverLicensePinCallback implements Observer {
        public final ChipDocumentFragment this$0;

        public DriverLicensePinCallback(ChipDocumentFragment fragment) {
            this.this$0 = fragment;
        }
    }
}
