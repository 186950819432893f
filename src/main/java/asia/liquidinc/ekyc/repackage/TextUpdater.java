package asia.liquidinc.ekyc.repackage;

import android.widget.TextView;

import asia.liquidinc.ekyc.applicant.face.ui.FaceHint;

/**
 * Reusable UI-thread task of the face screen: shows a {@link FaceHint} in the hint text view.
 * The controller sets {@code target} and {@code value} before each post; the last values win.
 */
public class TextUpdater implements Runnable {

    public TextView target;
    public FaceHint value;

    @Override
    public void run() {
        target.setText(value.textRes);
        target.setVisibility(value.visibility);
    }
}
