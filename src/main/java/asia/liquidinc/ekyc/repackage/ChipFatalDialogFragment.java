/*
 * Dialog that shows a fatal chip-reading error and reports the confirm tap back to its host.
 * newInstance packs the error's name, title and message into the arguments. onCreate unpacks them
 * and sets the title, message and resource ids inherited from MessageDialogFragment. onAttach
 * finds the listener that onConfirmClicked later calls.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;

public class ChipFatalDialogFragment extends MessageDialogFragment {

    public ChipErrorKind chipError;
    public ChipFatalDialogListener listener;

    /**
     * Only the enum name travels in the Bundle; onCreate turns it back into the constant with
     * valueOf, which throws if the name matches no constant.
     */
    public static ChipFatalDialogFragment newInstance(ChipErrorKind chipError) {
        Bundle args = new Bundle();
        args.putString("name", chipError.name());
        args.putString("additional_data_title", chipError.title);
        args.putString("additional_data_message", chipError.message);
        ChipFatalDialogFragment fragment = new ChipFatalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Prefers the host context as the listener; otherwise it falls back to the first fragment
        // of the fragment manager, and throws IllegalArgumentException when neither implements the
        // listener interface.
        if (context instanceof ChipFatalDialogListener) {
            listener = (ChipFatalDialogListener) context;
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            List<Fragment> list = fragmentManager != null ? fragmentManager.getFragments() : null;
            Fragment fragment = list != null ? list.get(0) : null;
            if (fragment instanceof ChipFatalDialogListener) {
                listener = (ChipFatalDialogListener) fragment;
            } else {
                throw new IllegalArgumentException("not implementation: document.chip.common.ui.ChipFatalDialogFragment");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            chipError = ChipErrorKind.valueOf(args.getString("name"));
            title = args.getString("additional_data_title");
            message = args.getString("additional_data_message");
            titleResId = chipError.titleResId;
            messageResId = chipError.messageResId;
        }
    }

    @Override
    public void onConfirmClicked() {
        listener.onActionClicked(chipError);
    }

    public interface ChipFatalDialogListener {
        void onActionClicked(ChipErrorKind chipError);
    }
}
