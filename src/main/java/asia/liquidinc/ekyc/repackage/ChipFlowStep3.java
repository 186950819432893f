package asia.liquidinc.ekyc.repackage;

/**
 * A step of a chip-reading flow (implemented by the step enums ChipFlowStep, ChipFlowStep2,
 * ChipReadingStep and ChipReadingStep2): the steps before and after it, and flags that tell callers
 * what the step shows or does. Each enum overrides one method of each navigation pair
 * (next/nextStep, previous/previousStep), which the other one forwards to; every enum answers
 * isStartOrEnd, and the other flags default to false so that each enum overrides those it has.
 */
public interface ChipFlowStep3 {
    boolean isStartOrEnd();

    default ChipFlowStep3 next() {
        return nextStep();
    }

    default ChipFlowStep3 nextStep() {
        return next();
    }

    default ChipFlowStep3 previous() {
        return previousStep();
    }

    default ChipFlowStep3 previousStep() {
        return previous();
    }

    default boolean isEnd() {
        return false;
    }

    default boolean isPinStepSkippable() {
        return false;
    }

    default boolean isWaitingStep() {
        return false;
    }

    default boolean isSendingStep() {
        return false;
    }

    default boolean isFlowAborted() {
        return false;
    }

    default boolean isSendChipData() {
        return false;
    }

    default boolean isExplanationFirst() {
        return false;
    }

    default boolean isExplanationSecond() {
        return false;
    }

    default boolean isExplanationThird() {
        return false;
    }

    default boolean isTerminal() {
        return false;
    }

    default boolean isGuidance() {
        return false;
    }

    default boolean isFirstExplanation() {
        return false;
    }

    default boolean isSecondExplanation() {
        return false;
    }

    default boolean isThirdExplanation() {
        return false;
    }

    default boolean isPinStep() {
        return false;
    }

    default boolean isSendStep() {
        return false;
    }

    default boolean isDataSend() {
        return false;
    }

    default boolean isSkippable() {
        return false;
    }

    default boolean isLaterExplanation() {
        return false;
    }

    default boolean isCaptureDuring() {
        return false;
    }

    default boolean isChipPhase() {
        return false;
    }

    default boolean isSendingChipData() {
        return false;
    }

    default boolean isAtExplanationSecond() {
        return false;
    }

    default boolean isTd3() {
        return false;
    }

    default boolean isTd4() {
        return false;
    }

    default boolean isTd5() {
        return false;
    }

    default boolean isCaptureRequired() {
        return false;
    }

    /** A reading step: the reading dialog is shown (isStart or isReading). */
    default boolean isActive() {
        return isStart() || isReading();
    }

    /** The step the reading dialog opens on, ready for the card (CHIP_READING_EXPLANATION_SECOND). */
    default boolean isStart() {
        return false;
    }

    /** The step the card is read in (CHIP_READING_EXPLANATION_THIRD). */
    default boolean isReading() {
        return false;
    }

    /** The step on which the reader is armed with its timeout (the one the dialog opens on). */
    default boolean needsTimeout() {
        return isStart();
    }

    /** The step that sends the chip data to the server (SEND_CHIP_DATA). */
    default boolean isConnecting() {
        return false;
    }

    /** The step that hands over to the back-side capture screen (CAPTURE_DURING). */
    default boolean isFlashRequired() {
        return false;
    }

    /** Without host-supplied chip data: the state loop runs on by itself from this step (START). */
    default boolean isCompleteWithoutInput() {
        return false;
    }

    /**
     * With host-supplied chip data: the state loop runs on by itself from this step, up to the
     * reading step.
     */
    default boolean isReadyForNext() {
        return false;
    }
}
