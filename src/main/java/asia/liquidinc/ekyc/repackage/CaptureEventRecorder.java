package asia.liquidinc.ekyc.repackage;

/**
 * Capture-event use case of the chip capture screen (one of ChipCaptureUseCases): keeps the
 * screen's session listener that the events are reported through.
 */
public class CaptureEventRecorder {
    public final Listener listener;

    public CaptureEventRecorder(Listener listener) {
        this.listener = listener;
    }
}
