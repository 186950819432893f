package asia.liquidinc.ekyc.repackage;

import android.view.ViewTreeObserver;

public class LayoutChangeListener4 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ApplicationOwner owner;

    public LayoutChangeListener4(ApplicationOwner ApplicationController2) {
        this.owner = ApplicationController2;
    }

    @Override
    public void onGlobalLayout() {
        ApplicationOwner InfoPresenter2 = this.owner;
        ErrorSink errorSink = InfoPresenter2.presenter;
        int height = InfoPresenter2.frame.getHeight();
        errorSink.document.execute(new IndexNotifier(errorSink, height));
    }
}
