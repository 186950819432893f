/*
 * Plain holder for one DocumentFlow presenter, assignable after construction.
 */
package asia.liquidinc.ekyc.repackage;

public class PresenterHolder2 {

    public DocumentFlow presenter;

    public PresenterHolder2(DocumentFlow presenter) {
        this.presenter = presenter;
    }

}
