package asia.liquidinc.ekyc.repackage;

/**
 * The terms-of-use screen as its presenter and callbacks see it: shows and hides the progress
 * indicator.
 */
public interface TermsOfUseView {
    void showProgress();

    void hideProgress();
}
