/*
 * Runnable that copies a DocumentButtonState's visibility onto a TakePictureButtonView; the caller
 * sets both fields before running it.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.common.ui.TakePictureButtonView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentButtonState;

public class VisibilityUpdater2 implements Runnable {
    public DocumentButtonState state;
    public TakePictureButtonView button;

    @Override
    public void run() {
        DocumentButtonState documentButtonState = this.state;
        // A null state leaves the button untouched.
        if (documentButtonState != null) {
            this.button.setVisibility(documentButtonState.visibility);
        }
    }
}
