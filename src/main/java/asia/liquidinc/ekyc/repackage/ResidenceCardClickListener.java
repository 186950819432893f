/*
 * Click listener that opens the stored view's PIN input dialog through the static
 * showPinInputDialog, whichever view was clicked.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipResidenceCardInputDataView;

public class ResidenceCardClickListener implements View.OnClickListener {

    public final ChipResidenceCardInputDataView view;

    public ResidenceCardClickListener(ChipResidenceCardInputDataView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ChipResidenceCardInputDataView.showPinInputDialog(view);
    }
}
