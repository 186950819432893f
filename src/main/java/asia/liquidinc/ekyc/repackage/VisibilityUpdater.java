package asia.liquidinc.ekyc.repackage;

import android.view.View;

/**
 * Applies a visibility to a view when run. The face screen keeps one instance and overwrites
 * target and value before each post.
 */
public class VisibilityUpdater implements Runnable {
    public View target;
    public int value;

    @Override
    public void run() {
        if (target != null) {
            target.setVisibility(value);
        }
    }
}
