/*
 * Marks the face capture presenter ready, then logs a KPI pre-start event that matches the current
 * face capture step.
 */
package asia.liquidinc.ekyc.repackage;

public class FacePreStartEmitter implements MarkerInterfaceM2 {
    public FaceCapturePresenter eventSink;
    public ResultTarget step;

    public FacePreStartEmitter(FaceCapturePresenter presenter, ResultTarget result) {
        this.eventSink = presenter;
        this.step = result;
    }

    public void dispatchPreStart() throws ValidationException2 {
        ReaderState state = this.eventSink.state;
        ProcessStep step = state.processStep;
        // The method goes on only when the step is a face capture step and the current step is
        // valid; otherwise it throws, so nothing is marked ready or logged.
        if (!step.isFaceCapture() || !state.currentStep().isValid()) {
            throw new ValidationException2("");
        }
        this.eventSink.setReady();
        // Ordinals 2, 3 and 4 log front, muscle and flash-approach events; any other ordinal logs
        // nothing, though setReady has already run.
        int ordinal = step.ordinal();
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal == 4) {
                    ((KpiEventLogger) this.step).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_FLASH_APPROACH_PRE_START, null));
                    return;
                }
                return;
            }
            ((KpiEventLogger) this.step).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_MUSCLE_PRE_START, null));
            return;
        }
        ((KpiEventLogger) this.step).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_FRONT_PRE_START, null));
    }
}
