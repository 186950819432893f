/*
 * Message dialog for a fatal face-capture error that hands the error back to a listener when the
 * user confirms. onAttach runs first and finds the listener. onCreate then restores the ErrorState
 * and the optional title and message strings from the fragment arguments, and takes the title and
 * message resources from that state. onConfirmClicked passes the stored error to the listener.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;

import java.util.List;

public class FaceFatalDialogFragment extends MessageDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public ErrorState faceError;
    public FaceFatalListener listener;

    public interface FaceFatalListener {
        void onFaceError(ErrorState error);
    }

    @Override // asia.liquidinc.ekyc.repackage.MessageDialogFragment
    public void onConfirmClicked() {
        this.listener.onFaceError(this.faceError);
    }

    @Override // asia.liquidinc.ekyc.repackage.MessageDialogFragment, androidx.fragment.app.Fragment
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting context is preferred. Otherwise only the first fragment in the fragment
        // manager is checked. If neither implements FaceFatalListener, attaching fails with
        // IllegalArgumentException.
        if (context instanceof FaceFatalListener) {
            this.listener = (FaceFatalListener) context;
            return;
        }
        FragmentManager manager = getFragmentManager();
        List<Fragment> fragments = null;
        if (manager != null) {
            fragments = manager.getFragments();
        }
        Fragment f = fragments != null ? fragments.get(0) : null;
        if (f instanceof FaceFatalListener) {
            this.listener = (FaceFatalListener) f;
            return;
        }
        throw new IllegalArgumentException("not implementation: face.ui.FaceFatalDialogFragment");
    }

    @Override // asia.liquidinc.ekyc.repackage.MessageDialogFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The "name" argument must match an ErrorState constant exactly, or valueOf throws.
            this.faceError = ErrorState.valueOf(args.getString("name"));
            this.title = args.getString("additional_data_title");
            this.message = args.getString("additional_data_message");
            // Resource ids always come from the error itself, while the title and message strings
            // read above may be null.
            this.titleResId = this.faceError.titleRes;
            this.messageResId = this.faceError.messageRes;
        }
    }
}
