package asia.liquidinc.ekyc.repackage;

/**
 * Stages of the chip reading and verification flow.
 */
public enum StepState {
    /** Initialization has begun. */
    INIT_START,

    /** Initialization finished. */
    INIT_END,

    /** Chip is being read. */
    CHIP_READING,

    /** Waiting for the send status. */
    CHECK_SEND_STATUS_WAIT,

    /** Verification has started. */
    VERIFY_START,

    /** Waiting for the verification result. */
    VERIFY_WAIT,

    /** Flow has ended. */
    END,

    /** No action. */
    NOP;
}
