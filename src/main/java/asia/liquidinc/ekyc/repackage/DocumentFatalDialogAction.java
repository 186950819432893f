package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;

/**
 * The card capture screen's name for {@link FatalDialogShower}, which shows the fatal error dialog
 * for one error type unless one is already showing.
 */
public class DocumentFatalDialogAction extends FatalDialogShower {
    public DocumentFatalDialogAction(DocumentCaptureFragment fragment, DocumentErrorType errorType) {
        super(fragment, errorType);
    }
}
