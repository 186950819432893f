package asia.liquidinc.ekyc.repackage;

/**
 * Moves the chip read's session state on by one pass of the presenter's state loop: the current
 * step first (during CHIP_READING), then the phase, each only once its own condition holds. The
 * phases without side effects of their own (INIT_END, VERIFY_WAIT) are passed through in the same
 * pass, so the presenter sees every phase it acts on. A recorded read error freezes both until it
 * is cleared.
 */
public class CardReadStateUpdater {
    public final Listener controller;

    public CardReadStateUpdater(Listener controller) {
        this.controller = controller;
    }

    /** controller must be a ChipVerificationController, or the cast throws. */
    public void refresh() {
        EkycSessionState state = ((ChipVerificationController) controller).state;
        if (state.frontImage != null) {
            return;
        }
        boolean advanced;
        do {
            advanced = canLeavePhase(state);
            if (advanced) {
                state.phase = StepState.values()[state.phase.ordinal() + 1];
            }
        } while (advanced && (state.phase == StepState.INIT_END || state.phase == StepState.VERIFY_WAIT));
    }

    /** The cases follow the declaration order of StepState. */
    private static boolean canLeavePhase(EkycSessionState state) {
        switch (state.phase.ordinal()) {
            case 0:
                // INIT_START waits for the document setup.
                return state.detected && state.documentType != null;
            case 2: {
                advanceStep(state);
                ChipFlowStep3 step = state.currentState();
                // CHIP_READING holds until the step flow reaches its end.
                return step == null || step.nextStep() == step;
            }
            case 3:
                // CHECK_SEND_STATUS_WAIT holds until the document task has finished.
                return state.autoCapture;
            case 5:
                // VERIFY_WAIT holds until the verification session has been created.
                return state.mode;
            case 7:
                // NOP is the last phase.
                return false;
            default:
                return true;
        }
    }

    /**
     * The reading step goes on only after the read succeeded and its result was acknowledged, the
     * back-side capture once its image was sent, and the end stays the end. Every
     * other step goes on with each pass.
     */
    private static void advanceStep(EkycSessionState state) {
        ChipFlowStep3 step = state.currentState();
        if (step == null || step.nextStep() == step || step.isFlashRequired() && state.lastStep != ConnectionState.SUCCESS) {
            return;
        }
        if (step.isReading() && !(state.readStarted && state.errorShown)) {
            return;
        }
        ChipFlowStep3 next = step.nextStep();
        // Chip data verified without its back side (verifyIdChipExcludeBack) skips the back-side
        // capture after the sending step.
        if (step.isConnecting() && state.chipInfo != null && state.chipInfo.verified) {
            while (next.nextStep() != next) {
                next = next.nextStep();
            }
        }
        state.setCurrentState(next);
    }
}
