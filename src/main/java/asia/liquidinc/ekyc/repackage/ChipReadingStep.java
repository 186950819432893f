/*
 * Linear chip-reading flow that runs from START through PIN input, three explanation screens,
 * sending chip data and capture, to END. next steps forward and stays at END. previous gives the
 * step to go back to. The predicate methods test for single steps or groups of steps.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipReadingStep implements ChipFlowStep3 {

    START,
    CHIP_READING_GUIDELINE,
    CHIP_PIN_INPUT,
    CHIP_READING_EXPLANATION_FIRST,
    CHIP_READING_BEFORE_ALERT_DIALOG,
    CHIP_READING_EXPLANATION_SECOND,
    CHIP_READING_EXPLANATION_THIRD,
    SEND_CHIP_DATA,
    CAPTURE_GUIDELINE,
    CAPTURE_DURING,
    END;

    @Override
    public boolean isEnd() {
        return this == END;
    }

    @Override
    public ChipFlowStep3 next() {
        switch (this) {
            case START:
                return CHIP_READING_GUIDELINE;
            case CHIP_READING_GUIDELINE:
                return CHIP_PIN_INPUT;
            case CHIP_PIN_INPUT:
                return CHIP_READING_EXPLANATION_FIRST;
            case CHIP_READING_EXPLANATION_FIRST:
                return CHIP_READING_BEFORE_ALERT_DIALOG;
            case CHIP_READING_BEFORE_ALERT_DIALOG:
                return CHIP_READING_EXPLANATION_SECOND;
            case CHIP_READING_EXPLANATION_SECOND:
                return CHIP_READING_EXPLANATION_THIRD;
            case CHIP_READING_EXPLANATION_THIRD:
                return SEND_CHIP_DATA;
            case SEND_CHIP_DATA:
                return CAPTURE_GUIDELINE;
            case CAPTURE_GUIDELINE:
                return CAPTURE_DURING;
            case CAPTURE_DURING:
                return END;
            case END:
                return END;
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
    }

    @Override
    public boolean isLaterExplanation() {
        switch (this) {
            case CHIP_READING_EXPLANATION_SECOND:
            case CHIP_READING_EXPLANATION_THIRD:
                return true;
        }
        return false;
    }

    @Override
    public ChipFlowStep3 previous() {
        switch (this) {
            case CHIP_PIN_INPUT:
                return CHIP_READING_GUIDELINE;
            case CHIP_READING_EXPLANATION_FIRST:
                return CHIP_PIN_INPUT;
            case CHIP_READING_BEFORE_ALERT_DIALOG:
                return CHIP_READING_BEFORE_ALERT_DIALOG;
            case CHIP_READING_EXPLANATION_SECOND:
                return CHIP_READING_EXPLANATION_FIRST;
            case CHIP_READING_EXPLANATION_THIRD:
                return CHIP_READING_EXPLANATION_FIRST;
            case CAPTURE_DURING:
                return CAPTURE_GUIDELINE;
            default:
                return null;
        }
    }

    @Override
    public boolean isExplanationThird() {
        return this == CHIP_READING_EXPLANATION_THIRD;
    }

    @Override
    public boolean isCaptureDuring() {
        return this == CAPTURE_DURING;
    }

    @Override
    public boolean isExplanationSecond() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    @Override
    public boolean isChipPhase() {
        switch (this) {
            case END:
            case START:
            case CHIP_READING_GUIDELINE:
            case CHIP_PIN_INPUT:
            case CHIP_READING_EXPLANATION_FIRST:
            case CHIP_READING_BEFORE_ALERT_DIALOG:
                return true;
        }
        return false;
    }

    @Override
    public boolean isSendingChipData() {
        return this == SEND_CHIP_DATA;
    }

    @Override
    public boolean isAtExplanationSecond() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    @Override
    public boolean isStartOrEnd() {
        switch (this) {
            case START:
            case END:
                return true;
        }
        return false;
    }

    @Override
    public boolean isExplanationFirst() {
        return this == CHIP_READING_EXPLANATION_FIRST;
    }

    /**
     * True only at CHIP_READING_EXPLANATION_SECOND, the same test as isExplanationSecond and
     * isAtExplanationSecond.
     */
    @Override
    public boolean isStart() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    @Override
    public boolean isReading() {
        return this == CHIP_READING_EXPLANATION_THIRD;
    }

    @Override
    public boolean isConnecting() {
        // Same test as isSendingChipData.
        return this == SEND_CHIP_DATA;
    }

    @Override
    public boolean isCompleteWithoutInput() {
        return this == START;
    }

    @Override
    public boolean isReadyForNext() {
        // Compares declaration order: true for START through CHIP_READING_EXPLANATION_SECOND
        // (ordinals 0 to 5) and false from the third explanation onward, so reordering the
        // constants changes the result.
        return ordinal() < CHIP_READING_EXPLANATION_THIRD.ordinal();
    }

    @Override
    public boolean isFlashRequired() {
        // Same test as isCaptureDuring.
        return this == CAPTURE_DURING;
    }
}
