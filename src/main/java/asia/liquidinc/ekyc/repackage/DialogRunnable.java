/*
 * Defers a FragmentAttachHook: when run, it calls onAttachFragment with the activity and fragment
 * manager captured at construction, so a dialog action can be posted to run later.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class DialogRunnable implements Runnable {
    public final FragmentAttachHook dialogAction;
    public final AppCompatActivity activity;
    public final FragmentManager fragmentManager;

    public DialogRunnable(FragmentAttachHook dialogAction, AppCompatActivity activity, FragmentManager fragmentManager) {
        this.dialogAction = dialogAction;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void run() {
        dialogAction.onAttachFragment(activity, fragmentManager);
    }
}
