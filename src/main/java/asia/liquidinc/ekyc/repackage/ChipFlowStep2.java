package asia.liquidinc.ekyc.repackage;

/**
 * This enum defines the steps within the chip reading process.
 * Each step represents a specific stage in guiding the user through the card-reading operation.
 */
public enum ChipFlowStep2 implements ChipFlowStep3 {
    START,
    CHIP_READING_GUIDELINE,
    CHIP_PIN_INPUT,
    CHIP_READING_EXPLANATION_FIRST,
    CHIP_READING_EXPLANATION_SECOND,
    CHIP_READING_EXPLANATION_THIRD,
    SEND_CHIP_DATA,
    END;

    @Override
    public boolean isTerminal() {
        return this == END;
    }

    @Override
    public boolean isGuidance() {
        // Guidance covers START, END, the guideline, PIN input and the first explanation. The
        // second and third explanations and the send step are excluded.
        switch (this) {
            case END:
            case START:
            case CHIP_READING_GUIDELINE:
            case CHIP_PIN_INPUT:
            case CHIP_READING_EXPLANATION_FIRST:
                return true;
            default:
                return false;
        }
    }

    @Override
    public ChipFlowStep3 next() {
        // Strictly linear order. END maps to itself, so repeated next() calls stay at END.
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
                return END;
            case END:
                return END;
            // Reached only if a constant is added to the enum without a matching case here.
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
    }

    @Override
    public ChipFlowStep3 previous() {
        // The second and third explanations both go back to the first, not to each other. START,
        // the guideline, SEND_CHIP_DATA and END return null, so callers must handle null.
        switch (this) {
            case CHIP_PIN_INPUT:
                return CHIP_READING_GUIDELINE;
            case CHIP_READING_EXPLANATION_FIRST:
                return CHIP_PIN_INPUT;
            case CHIP_READING_EXPLANATION_SECOND:
            case CHIP_READING_EXPLANATION_THIRD:
                return CHIP_READING_EXPLANATION_FIRST;
            default:
                return null;
        }
    }

    /**
     * Checks if the current step is the first explanation step.
     *
     * @return true if the current step is the first explanation step, otherwise false.
     */
    @Override
    public boolean isFirstExplanation() {
        return this == CHIP_READING_EXPLANATION_FIRST;
    }

    /**
     * Checks if the current step is the second explanation step.
     *
     * @return true if the current step is the second explanation step, otherwise false.
     */
    @Override
    public boolean isSecondExplanation() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    /**
     * Checks if the current step is the third explanation step.
     *
     * @return true if the current step is the third explanation step, otherwise false.
     */
    @Override
    public boolean isThirdExplanation() {
        return this == CHIP_READING_EXPLANATION_THIRD;
    }

    /**
     * Checks if the current step is the second or the third explanation step.
     *
     * @return true if the current step is the second or the third explanation step, otherwise false.
     */
    @Override
    public boolean isPinStep() {
        return this == CHIP_READING_EXPLANATION_SECOND || this == CHIP_READING_EXPLANATION_THIRD;
    }

    /**
     * Checks if the chip data is currently being sent.
     *
     * @return true if the current step is for sending chip data, otherwise false.
     */
    @Override
    public boolean isSendStep() {
        return this == SEND_CHIP_DATA;
    }

    /**
     * Checks if the current step is the initial or final step.
     *
     * @return true if the current step is either the start or end step, otherwise false.
     */
    @Override
    public boolean isStartOrEnd() {
        return this == START || this == END;
    }

    /**
     * Checks if the current step is the second explanation step.
     *
     * @return true if the current step is the second explanation step, otherwise false.
     */
    @Override
    public boolean isDataSend() {
        // This matches the same step as isSecondExplanation. SEND_CHIP_DATA is reported by
        // isSendStep instead.
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    /**
     * Always false for the chip reading flow.
     *
     * @return false.
     */
    @Override
    public boolean isSkippable() {
        return false;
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
        return ordinal() < CHIP_READING_EXPLANATION_THIRD.ordinal();
    }
}
