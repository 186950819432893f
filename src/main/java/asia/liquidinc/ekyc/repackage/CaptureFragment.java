package asia.liquidinc.ekyc.repackage;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.applicant.common.ui.RoundRectCroppedOverlayView;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentFrameView;

/**
 * The chip capture screen ({@link ChipCaptureFragment}) as {@link ChipCapturePresenter} drives it
 * on each frame: its camera controller and presenter, and the views and reusable UI tasks the
 * presenter updates (the card frame, the overlay, the hint and the progress dialog).
 */
public abstract class CaptureFragment extends Fragment {
    public CameraController cameraController;
    public ChipCapturePresenter presenter;
    public DocumentFrameView frameView;
    public OverlayHelper overlayHelper;
    public RoundRectCroppedOverlayView overlayView;
    public TextView hintView;

    public TextUpdater2 cameraState = new TextUpdater2();
    public DocumentFrameUpdater frameTracker = new DocumentFrameUpdater();

    public float cornerRadius = 0f;
}
