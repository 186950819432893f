/*
 * Message dialog for a fatal document error that keeps the error type in its arguments bundle
 * across recreation. newInstance stores the enum name plus the title and message strings. onCreate
 * restores them and takes the title and message resource ids from the enum. On attach it finds a
 * Listener in the host context, or else in the first fragment of its fragment manager. The confirm
 * button hands the error type to that listener.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;

import java.util.List;

public class DocumentFatalDialog extends MessageDialogFragment {
    public DocumentErrorType documentType;
    public Listener listener;

    public interface Listener {
        void onAcknowledged(DocumentErrorType documentErrorType);
    }

    /**
     * Storing the enum name rather than the enum lets onCreate rebuild it with valueOf after the
     * fragment is recreated.
     */
    public static DocumentFatalDialog newInstance(DocumentErrorType messageType) {
        Bundle args = new Bundle();
        args.putString("name", messageType.name());
        args.putString("additional_data_title", messageType.title);
        args.putString("additional_data_message", messageType.message);
        DocumentFatalDialog fragment = new DocumentFatalDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host context that implements Listener is chosen before any fragment.
        if (context instanceof Listener) {
            this.listener = (Listener) context;
            return;
        }
        // Otherwise the first fragment of the fragment manager has to be the listener
        FragmentManager fm = getFragmentManager();
        Fragment implementer = null;
        List<Fragment> fragmentList = fm != null ? fm.getFragments() : null;
        if (fragmentList != null) {
            // get(0) throws IndexOutOfBoundsException when the manager holds no fragments.
            implementer = fragmentList.get(0);
        }
        if (implementer instanceof Listener) {
            this.listener = (Listener) implementer;
            return;
        }
        // Attaching with no listener fails here, at attach time, rather than later in
        // onConfirmClicked.
        throw new IllegalArgumentException("not implementation: document.common.ui.DocumentFatalDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            this.documentType = DocumentErrorType.valueOf(args.getString("name"));
            this.title = args.getString("additional_data_title");
            this.message = args.getString("additional_data_message");
            this.titleResId = this.documentType.titleRes;
            this.messageResId = this.documentType.messageRes;
        }
    }

    @Override
    public void onConfirmClicked() {
        // Relies on onAttach having set listener and on onCreate having set documentType; without
        // arguments, documentType stays null.
        this.listener.onAcknowledged(this.documentType);
    }
}
