/*
 * Runnable that starts face capture through the host controller's components, resolving that chain
 * each time it runs.
 */
package asia.liquidinc.ekyc.repackage;

public class ControllerRunnable implements Runnable {
    public final DocumentCaptureFragmentHost host;

    public ControllerRunnable(DocumentCaptureFragmentHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.controller.components.startFaceCapture.start();
    }
}
