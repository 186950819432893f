/*
 * Keeps the MyNumberCardFragment passed at construction and acts as the card view's update
 * listener.
 */
package asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui;

public class ChipMyNumberCardPresenter implements ChipMyNumberCardView.ViewUpdatedListener {
    public final MyNumberCardFragment listener;

    public ChipMyNumberCardPresenter(MyNumberCardFragment listener) {
        this.listener = listener;
    }
}
