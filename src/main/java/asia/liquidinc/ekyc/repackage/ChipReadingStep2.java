/*
 * Defines the chip-reading flow as an enum state machine. nextStep walks forward from START
 * through the guideline, PIN input, three explanation screens and data sending to END, and
 * previousStep walks back. The other methods answer the ChipFlowStep3 questions for the current
 * step. Several questions share a step: CHIP_READING_EXPLANATION_SECOND answers true to isTd4,
 * isTd5, isStart and isPinStepSkippable. Declaration order matters because isReadyForNext compares
 * ordinals.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipReadingStep2 implements ChipFlowStep3 {

    START,
    CHIP_READING_GUIDELINE,
    CHIP_PIN_INPUT,
    CHIP_READING_EXPLANATION_FIRST,
    CHIP_READING_EXPLANATION_SECOND,
    CHIP_READING_EXPLANATION_THIRD,
    SEND_CHIP_DATA,
    END;

    @Override
    public boolean isEnd() {
        return this.equals(END);
    }

    @Override
    public ChipFlowStep3 nextStep() {
        switch (this) {
            case START:
                return CHIP_READING_GUIDELINE;
            case CHIP_READING_GUIDELINE:
                return CHIP_PIN_INPUT;
            case CHIP_PIN_INPUT:
                return CHIP_READING_EXPLANATION_FIRST;
            case CHIP_READING_EXPLANATION_FIRST:
                return CHIP_READING_EXPLANATION_SECOND;
            case CHIP_READING_EXPLANATION_SECOND:
                return CHIP_READING_EXPLANATION_THIRD;
            case CHIP_READING_EXPLANATION_THIRD:
                return SEND_CHIP_DATA;
            case SEND_CHIP_DATA:
                return ChipReadingStep2.END;
            // END maps to itself, so calling nextStep again after the flow finishes stays at END
            // instead of throwing.
            case END:
                return ChipReadingStep2.END;

            // Unreachable while every constant has a case. A constant added later without a case
            // would throw here.
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
    }

    @Override
    public boolean isPinStepSkippable() {
        return this == CHIP_READING_EXPLANATION_SECOND || this == CHIP_READING_EXPLANATION_THIRD;
    }

    @Override
    public ChipFlowStep3 previousStep() {
        switch (this) {
            case CHIP_PIN_INPUT:
                return CHIP_READING_GUIDELINE;
            case CHIP_READING_EXPLANATION_FIRST:
                return CHIP_PIN_INPUT;
            case CHIP_READING_EXPLANATION_SECOND:
                return CHIP_READING_EXPLANATION_FIRST;
            case CHIP_READING_EXPLANATION_THIRD:
                // Both the second and the third explanation screens go back to the first, so going
                // back from the third skips the second.
                return CHIP_READING_EXPLANATION_FIRST;
        }
        // START, CHIP_READING_GUIDELINE, SEND_CHIP_DATA and END have no previous step and yield
        // null, which callers must handle.
        return null;
    }

    @Override
    public boolean isSendChipData() {
        return this == CHIP_READING_EXPLANATION_THIRD;
    }

    @Override
    public boolean isFlowAborted() {
        // This flow has no aborted state, so every constant answers false.
        return false;
    }

    @Override
    public boolean isTd4() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    @Override
    public boolean isWaitingStep() {
        // Only CHIP_READING_EXPLANATION_SECOND, CHIP_READING_EXPLANATION_THIRD and SEND_CHIP_DATA
        // are not waiting steps.
        return this == END || this == START || this == CHIP_READING_GUIDELINE || this == CHIP_PIN_INPUT
                || this == CHIP_READING_EXPLANATION_FIRST;
    }

    @Override
    public boolean isSendingStep() {
        return this == SEND_CHIP_DATA;
    }

    @Override
    public boolean isTd5() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    @Override
    public boolean isStartOrEnd() {
        return this == START || this == END;
    }

    @Override
    public boolean isTd3() {
        return this == CHIP_READING_EXPLANATION_FIRST;
    }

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
        return this == SEND_CHIP_DATA;
    }

    @Override
    public boolean isCompleteWithoutInput() {
        return this == START;
    }

    @Override
    public boolean isReadyForNext() {
        // True for START through CHIP_READING_EXPLANATION_SECOND (ordinals 0 to 4). Inserting or
        // reordering constants before CHIP_READING_EXPLANATION_THIRD changes which steps qualify.
        return ordinal() < CHIP_READING_EXPLANATION_THIRD.ordinal();
    }
}
