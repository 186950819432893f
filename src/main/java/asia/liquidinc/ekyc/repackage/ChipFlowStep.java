/*
 * Ordered steps of a chip-reading flow: START, then guideline, PIN input, three explanation
 * screens and data sending, then END. nextStep advances one step and keeps END terminal.
 * previousStep goes back from PIN input to the guideline, or from an explanation screen to PIN
 * input, and returns null elsewhere. The other predicates classify steps by ordinal or identity,
 * so the constant order is part of the contract.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipFlowStep implements ChipFlowStep3 {
    START,
    CHIP_READING_GUIDELINE,
    CHIP_PIN_INPUT,
    CHIP_READING_EXPLANATION_FIRST,
    CHIP_READING_EXPLANATION_SECOND,
    CHIP_READING_EXPLANATION_THIRD,
    SEND_CHIP_DATA,
    END;

    @Override
    public ChipFlowStep3 nextStep() {
        // Cases are ordinals: for example, ordinal 2 (CHIP_PIN_INPUT) returns
        // CHIP_READING_EXPLANATION_FIRST. SEND_CHIP_DATA and END both return END, and the default
        // cannot be reached with eight constants.
        switch (ordinal()) {
            case 0:
                return CHIP_READING_GUIDELINE;
            case 1:
                return CHIP_PIN_INPUT;
            case 2:
                return CHIP_READING_EXPLANATION_FIRST;
            case 3:
                return CHIP_READING_EXPLANATION_SECOND;
            case 4:
                return CHIP_READING_EXPLANATION_THIRD;
            case 5:
                return SEND_CHIP_DATA;
            case 6:
            case 7:
                return END;
            default:
                throw new IllegalArgumentException("Unknown flow = " + this);
        }
    }

    @Override
    public ChipFlowStep3 previousStep() {
        // Null means there is no way back: START, CHIP_READING_GUIDELINE, SEND_CHIP_DATA and END
        // all return null.
        int i = ordinal();
        if (i == 2) {
            return CHIP_READING_GUIDELINE;
        }
        if (i == 3 || i == 4 || i == 5) {
            return CHIP_PIN_INPUT;
        }
        return null;
    }

    @Override
    public boolean isStartOrEnd() {
        int i = ordinal();
        return i == 0 || i == 7;
    }

    @Override
    public boolean isPinStepSkippable() {
        int i = ordinal();
        // True only for CHIP_READING_EXPLANATION_SECOND and CHIP_READING_EXPLANATION_THIRD,
        // ordinals 4 and 5.
        return i == 4 || i == 5;
    }

    @Override
    public boolean isWaitingStep() {
        int i2 = ordinal();
        // Waiting steps are END, START, the guideline, PIN input and the first explanation;
        // ordinals 4 to 6 are not waiting steps.
        if (i2 == 7 || i2 == 0 || i2 == 1 || i2 == 2 || i2 == 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isSendingStep() {
        return this == SEND_CHIP_DATA;
    }

    @Override
    public boolean isEnd() {
        return this == END;
    }

    @Override
    public boolean isFlowAborted() {
        return false;
    }

    @Override
    public boolean isSendChipData() {
        return ordinal() == 5;
    }

    @Override
    public boolean isExplanationFirst() {
        return this == CHIP_READING_EXPLANATION_FIRST;
    }

    @Override
    public boolean isExplanationSecond() {
        return this == CHIP_READING_EXPLANATION_SECOND;
    }

    @Override
    public boolean isExplanationThird() {
        return ordinal() == 4;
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
        // True for START through CHIP_READING_EXPLANATION_SECOND, ordinals 0 to 4.
        return ordinal() < CHIP_READING_EXPLANATION_THIRD.ordinal();
    }
}
