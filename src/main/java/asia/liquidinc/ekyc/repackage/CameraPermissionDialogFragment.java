package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import asia.liquidinc.ekyc.R;

/**
 * Dialog fragment for the camera permission explanation.
 */
public class CameraPermissionDialogFragment extends DialogFragmentBase {

    /** Listener for dialog actions */
    public CameraPermissionListener listener;

    /**
     * Does nothing on dismiss.
     */
    @Override
    public void onDismissAction() {
        // do nothing
    }

    /**
     * Notifies the listener of the positive action.
     */
    @Override
    public void onPositiveAction() {
        // Relies on onAttach having found a listener. Otherwise attach has already thrown.
        listener.onAllow();
    }

    /**
     * Notifies the listener of the negative action.
     */
    @Override
    public void onNegativeAction() {
        listener.onDeny();
    }

    /**
     * Obtains the callback implementation from the context or the first fragment.
     * 
     * @param context context to get callback implementation
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // obtain callback implementation
        if (context instanceof CameraPermissionListener) {
            listener = (CameraPermissionListener) context;
        } else {
            // Fallback: only the first fragment in this dialog's manager is checked, not every
            // fragment.
            final FragmentManager fragmentManager = getFragmentManager();
            Fragment parent = null;
            final List<Fragment> fragments = fragmentManager != null ? fragmentManager.getFragments() : null;
            if (fragments != null) {
                parent = fragments.get(0);
            }
            if (parent instanceof CameraPermissionListener) {
                listener = (CameraPermissionListener) parent;
            } else {
                // Attaching fails outright when neither the activity nor that fragment implements
                // the listener.
                throw new IllegalArgumentException("not implementation: common.ui.camera.CameraPermissionDialogFragment");
            }
        }
    }

    /**
     * Sets title, message, button labels, and icon resource ID.
     * 
     * @param savedInstanceState Bundle with saved instance state, can be null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every create, including recreation after a configuration change, so the resource
        // IDs are always assigned again.
        titleResId = R.string.camera_permission_title;
        messageResId = R.string.camera_permission_message;
        positiveTextResId = R.string.camera_permission_allow;
        negativeTextResId = R.string.camera_permission_deny;
        iconResId = R.drawable.camera_permission_icon;
    }

    /**
     * Receives the camera permission dialog actions.
     */
    public interface CameraPermissionListener {
        /**
         * Called on the positive action.
         */
        void onAllow();
        
        /**
         * Called on the negative action.
         */
        void onDeny();
    }
}
