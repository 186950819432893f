package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;

/**
 * Click listener forwarding clicks to the my number input view.
 * 
 */
public class ChipMyNumberClickListener implements View.OnClickListener {

    public final ChipMyNumberInputDataView view;

    /**
     * Creates a click listener.
     * 
     * @param view my number input view
     */
    public ChipMyNumberClickListener(ChipMyNumberInputDataView view) {
        this.view = view;
    }

    /**
     * Forwards the click to the input view.
     * 
     * @param v the view that was clicked
     */
    @Override
    public void onClick(View v) {
        // Acts on the view captured at construction, whatever view was clicked.
        ChipMyNumberInputDataView.showSecurityCodeDialog(view);
    }
}
