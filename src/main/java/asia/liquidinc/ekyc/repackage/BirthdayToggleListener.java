/*
 * Click handler that flips the fragment's isWareki flag, replaces its birthday with a fixed
 * default built in the new mode, and redraws the pickers.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.he.ui.InputAuthInfoDialogFragment;

/**
 * 和暦／西暦の切り替えを受け付ける Listener
 *
 */
public class BirthdayToggleListener implements View.OnClickListener {

    public final InputAuthInfoDialogFragment fragment;

    public BirthdayToggleListener(InputAuthInfoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final boolean useJapaneseDate = !fragment.isWareki;
        fragment.isWareki = useJapaneseDate;
        // A date picked before the toggle is not converted; each click resets to the same values
        // and only the mode flag differs.
        final MyNumberBirthdayInfo birthday = new MyNumberBirthdayInfo(
                JapaneseEra.HEISEI,
                1,
                1989,
                7,
                1,
                useJapaneseDate
        );

        fragment.birthday = birthday;
        fragment.refreshBirthdayPickers();
    }

}
