package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.face.ui.ErrorState;

/**
 * Shows the face fatal dialog for an error state; the state reaches the dialog as its enum name
 * under "name", with its server title and message when it has them.
 */
public class ShowErrorTask implements FragmentAttachHook {
    public final ErrorState error;

    /** The fragment argument is not kept; the dialog finds its listener when it attaches. */
    public ShowErrorTask(DocumentCaptureFragmentHost fragment, ErrorState error) {
        this.error = error;
    }

    @Override
    public void onAttachFragment(@NonNull Activity activity, @NonNull FragmentManager manager) {
        FaceFatalDialogFragment dialog = new FaceFatalDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", error.name());
        bundle.putString("additional_data_title", error.title);
        bundle.putString("additional_data_message", error.detail);
        dialog.setArguments(bundle);
        // The tag lookup stops a second dialog stacking while one is already showing.
        if (manager.findFragmentByTag("face.ui.FaceFatalDialogFragment") == null) {
            dialog.show(manager, "face.ui.FaceFatalDialogFragment");
        }
    }
}
