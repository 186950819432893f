/*
 * Click listener that opens the birthday dialog of the input-data view it was built with,
 * whichever view was clicked.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;

public class MyNumberInputDataClickListener implements View.OnClickListener {
    public final ChipMyNumberInputDataView view;

    public MyNumberInputDataClickListener(ChipMyNumberInputDataView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ChipMyNumberInputDataView.showBirthdayDialog(view);
    }
}
