/*
 * On every global layout pass, adds the header height and header margin and passes the total to
 * the document capture presenter as a SetValueTask on its document executor.
 */
package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

import asia.liquidinc.ekyc.R;

public class DocumentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DocumentFragment view;

    public DocumentLayoutListener(DocumentFragment documentFragment) {
        this.view = documentFragment;
    }

    @Override
    public void onGlobalLayout() {
        // getDimension returns pixels as a float, and the int cast below truncates: 56.7 plus 8.0
        // gives 64.7, which is passed as 64.
        float screenHeight = this.view.getResources().getDimension(R.dimen.header_height) + this.view.getResources().getDimension(R.dimen.header_margin);
        this.view.timer.getClass();
        DocumentCapturePresenter presenter = this.view.presenter;
        presenter.document.execute(new SetValueTask(presenter, (int) screenHeight));
    }
}
