/*
 * Pairs a face capture presenter, fixed at construction, with a handler that can be replaced.
 */
package asia.liquidinc.ekyc.repackage;

public class Wiring {

    public final FaceCapturePresenter presenter;

    public NoopHandler handler;

    public Wiring(FaceCapturePresenter presenter, NoopHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }
}
