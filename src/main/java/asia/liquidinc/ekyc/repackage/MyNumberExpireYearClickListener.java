package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;

/**
 * Opens the expiry-year input dialog of the My Number card input view it was built for.
 */
public class MyNumberExpireYearClickListener implements View.OnClickListener {
    public final ChipMyNumberInputDataView view;

    public MyNumberExpireYearClickListener(ChipMyNumberInputDataView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Acts on the view captured at construction, whatever view was clicked.
        ChipMyNumberInputDataView.showExpireYearDialog(view);
    }
}
