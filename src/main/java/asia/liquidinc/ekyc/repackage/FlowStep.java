package asia.liquidinc.ekyc.repackage;

/**
 * A step of a face-capture flow (implemented by the step enums FlowState, CaptureFlowStep and
 * ChipFlowState): the step after it, and flags that tell callers what the step shows or waits for.
 * Every step enum answers the frame, toast and end flags; the other flags hold only for the flows
 * that use them, so they default to false and each enum overrides those it has.
 */
public interface FlowStep {
    FlowStep next();

    boolean isEnd();

    boolean isShowToast();

    boolean isFaceFrameOff();

    boolean isFaceFrameOn();

    default boolean isNone() {
        return false;
    }

    default boolean isStart() {
        return false;
    }

    default boolean isAnimation() {
        return false;
    }

    default boolean isSend() {
        return false;
    }

    default boolean isFrameVisible() {
        return false;
    }

    default boolean isFrameEffect() {
        return false;
    }

    default boolean isFaceFrame() {
        return false;
    }

    default boolean isOk() {
        return false;
    }

    default boolean isBeforeOk() {
        return false;
    }

    default boolean isActive() {
        return false;
    }

    default boolean isBlocking() {
        return false;
    }

    default boolean isWaiting() {
        return false;
    }

    default boolean isInProgress() {
        return false;
    }

    /** The step waits for a request (advance, frame on or off) instead of moving on by itself. */
    default boolean isManualStep() {
        return false;
    }

    /** The photos of the step are uploaded while the flow is in this step. */
    default boolean shouldCapture() {
        return false;
    }

    /** The capture part of the step is over. */
    default boolean isFinished() {
        return false;
    }

    /** The step in which a guide toast may end, so the capture of the step may start. */
    default boolean isValid() {
        return isShowToast();
    }
}
