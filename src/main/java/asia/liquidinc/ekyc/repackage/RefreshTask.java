/*
 * Runnable that calls refresh on the overlay helper of the ChipCaptureFragment it was built with.
 */
package asia.liquidinc.ekyc.repackage;

public class RefreshTask implements Runnable {
    public final ChipCaptureFragment owner;

    public RefreshTask(ChipCaptureFragment owner2) {
        this.owner = owner2;
    }

    @Override
    public void run() {
        this.owner.overlayHelper.refresh();
    }
}
