/*
 * Dialog for fatal errors in the terms-of-use flow; confirming it hands the stored FatalErrorType
 * to a listener. The listener is the host activity when that activity implements
 * FatalDialogListener. Otherwise it is the first fragment in the fragment manager, and attaching
 * throws if neither fits. onCreate rebuilds the error type and the optional title and message
 * strings from the arguments.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.repackage.MessageDialogFragment;

import java.util.List;

public class TermsOfUseFatalDialogFragment extends MessageDialogFragment {

    public interface FatalDialogListener {
        void onFatalAction(FatalErrorType errorType);
    }

    public static final int DEFAULT_ERROR_CODE = 0;
    public FatalErrorType errorType;
    public FatalDialogListener listener;

    @Override
    public void onConfirmClicked() {
        // listener is set in onAttach, which runs before the dialog can be clicked.
        listener.onFatalAction(errorType);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host activity is preferred over any fragment.
        if (context instanceof FatalDialogListener) {
            listener = (FatalDialogListener) context;
        } else {
            FragmentManager fragmentManager = this.getFragmentManager();
            List<Fragment> fragments = fragmentManager != null ? fragmentManager.getFragments()
                    : null;
            Fragment fragment = fragments != null ? fragments.get(0) : null;
            if (!(fragment instanceof FatalDialogListener)) {
                throw new IllegalArgumentException(
                        "not implementation: termsofuse.ui.TermsOfUseFatalDialogFragment");
            }
            listener = (FatalDialogListener) fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseBundle arguments = getArguments();
        if (arguments != null) {
            // valueOf needs an exact constant name: "MAINTENANCE" maps, but "maintenance" throws
            // IllegalArgumentException, and a missing key throws NullPointerException.
            errorType = FatalErrorType.valueOf(arguments.getString("name"));
            // Either string is null when its key is absent; both resource ids are always taken
            // from errorType.
            message = arguments.getString("additional_data_message");
            title = arguments.getString("additional_data_title");
            titleResId = errorType.titleResId;
            messageResId = errorType.messageResId;
        }
    }
}
