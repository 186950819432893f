/*
 * Shows the chip-reading dialog, or updates the one already shown, when run with an activity's
 * fragment manager. The dialog is kept in the owning fragment's dialogHandler field. The first run
 * creates and shows it, and later runs only pass the new reading state to it.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/*
 * chip読み込み中ダイアログを表示する
 */
public class ChipReadingDialogLauncher implements FragmentAttachHook {
    @NonNull
    public final asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment fragmentHolder;
    @NonNull
    public final asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingState readingMode;
    public ChipReadingDialogLauncher(@NonNull asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment fragmentHolder, @NonNull asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingState readingMode) {
        this.fragmentHolder = fragmentHolder;
        this.readingMode = readingMode;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager fm) {
        asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingDialogFragment dialogHandler = fragmentHolder.dialogHandler;
        if (dialogHandler == null) {
            Bundle bundle = new Bundle();
            // The new dialog receives the reading state as its enum name under the argument key
            // viewModel.
            bundle.putString("viewModel", readingMode.name());
            asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingDialogFragment newDialog
                    = new asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingDialogFragment();
            newDialog.setArguments(bundle);
            // Stored before showing, so the next run takes the update branch instead of building
            // another dialog.
            fragmentHolder.dialogHandler = newDialog;
            DialogFragment dialog = fragmentHolder.dialogHandler;
            // If a dialog with this tag is already attached, the new one is kept in the field but
            // not shown.
            if (fm.findFragmentByTag("document.chip.wa.ui.ChipReadingDialogFragment") == null) {
                dialog.show(fm, "document.chip.wa.ui.ChipReadingDialogFragment");
            }
        } else {
            // 表示中のダイアログを更新する
            dialogHandler.updateView(readingMode);
        }
    }
}
