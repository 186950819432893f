/*
 * Wraps a FaceCapturePresenter reference in a mutable field so it can be passed along.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipOptionsHolder {
    public FaceCapturePresenter options;

    public ChipOptionsHolder(FaceCapturePresenter options) {
        this.options = options;
    }
}
