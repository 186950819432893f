/*
 * When its hook fires, opens the birthday input dialog for a My Number card and prefills it from
 * the birthday the input view currently holds, if there is one. It also gives the dialog a
 * reference to that input view.
 */
package asia.liquidinc.ekyc.applicant.document.chip.he.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.FragmentAttachHook;
import asia.liquidinc.ekyc.repackage.MyNumberBirthdayInfo;

public class MyNumberBirthdayListener implements FragmentAttachHook {

    public final ChipMyNumberInputDataView inputView;

    public MyNumberBirthdayListener(final ChipMyNumberInputDataView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onAttachFragment(@NonNull final Activity activity, @NonNull final FragmentManager fragmentManager) {
        final MyNumberBirthdayInfo myNumberBirthday = this.inputView.getMyNumberBirthday();
        final InputAuthInfoDialogFragment dialogFragment = InputAuthInfoDialogFragment.newInstance(InputAuthKind.CHIP_INPUT_BIRTHDAY);
        // Without a stored birthday, the dialog keeps only the arguments that newInstance set.
        if (myNumberBirthday != null) {
            final Bundle dialogFragmentArguments = dialogFragment.getArguments();
            // Both the era-based year and the plain year are stored, together with month, day and
            // the isWareki flag, so the dialog receives both forms of the date.
            dialogFragmentArguments.putSerializable("birthday_gengo", myNumberBirthday.era);
            dialogFragmentArguments.putInt("birthday_jyear", myNumberBirthday.eraYear);
            dialogFragmentArguments.putInt("birthday_year", myNumberBirthday.year);
            dialogFragmentArguments.putInt("birthday_month", myNumberBirthday.month);
            dialogFragmentArguments.putInt("birthday_day", myNumberBirthday.day);
            dialogFragmentArguments.putBoolean("birthday_is_wareki", myNumberBirthday.isWareki);
            dialogFragment.setArguments(dialogFragmentArguments);
        }
        // Set as a field on the dialog rather than passed through the bundle.
        dialogFragment.myNumberInputView = this.inputView;
        dialogFragment.showIfAbsent(fragmentManager);
    }
}
