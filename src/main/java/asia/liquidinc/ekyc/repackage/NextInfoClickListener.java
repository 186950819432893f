/*
 * On click, queues a PinInputTask for the card view's next info on the presenter's executor when
 * there is any, then calls processState.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.View;

import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;

public class NextInfoClickListener implements View.OnClickListener {
    public final MyNumberCardFragment host;

    public NextInfoClickListener(MyNumberCardFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        MyNumberCardFragment MyNumberCardFragment = this.host;
        ChipPresenter presenter = MyNumberCardFragment.presenter;
        ChipNextInfo nextInfo = MyNumberCardFragment.myNumberCardView.getNextInfo();
        if (nextInfo != null) {
            presenter.executor.execute(new PinInputTask(presenter, nextInfo));
        }
        // Runs on every click, even when nextInfo is null and nothing was queued, and does not
        // wait for the queued task.
        presenter.processState();
    }
}
