package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipReadingState;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.DriverLicenseChipStep;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.MyNumberChipStep;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ResidenceCardChipStep;

/**
 * The chip-reading screen as ChipReadPresenter drives it (implemented by the chip document
 * fragments): navigation, progress, per-document step screens and error dialogs.
 */
public interface ChipUiCallbacks {
    void onSkip();

    void onBack();

    void onFinish();

    void onComplete();

    void onCancel();

    void onRetry();

    void onTimeout();

    void onViewResumed();

    void onAbort();

    void onProgress(int progress);

    void onScreenChanged(SourcedValue value);

    void showCommonMessage(ChipErrorCategory category);

    void showCommonScreen(ChipErrorKind kind);

    void showHeInfo(DriverLicenseChipStep step);

    void showHeConfirm(MyNumberChipStep step);

    void showHeResult(ChipReadingState state);

    void showHeError(ResidenceCardChipStep step);

    /** Shows the progress dialog; the chip read request's name for onFinish. */
    default void showProgress() {
        onFinish();
    }

    /** Hides the progress dialog; the read response's name for onTimeout. */
    default void hideProgress() {
        onTimeout();
    }

    /** Checks NFC again and restarts reading; the read response's name for onRetry. */
    default void showRetry() {
        onRetry();
    }
}
