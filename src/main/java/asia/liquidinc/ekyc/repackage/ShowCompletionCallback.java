/*
 * Dismisses the My Number card fragment's dialog on the UI thread, then queues a
 * ChipReadCardAction on the presenter's executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.app.Activity;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class ShowCompletionCallback implements Task {
    public final ChipPresenter owner;

    public ShowCompletionCallback(ChipPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MyNumberCardFragment view = (MyNumberCardFragment) this.owner.view;

        DismissDialogTask task = new DismissDialogTask(view);
        Activity activity = view.getActivity();
        // If the fragment has no activity, the dismissal is skipped but the card read is still
        // queued.
        if (activity != null) {
            activity.runOnUiThread(task);
        }

        ChipPresenter presenter = this.owner;
        presenter.executor.execute(new ChipReadCardAction(presenter));
    }
}
