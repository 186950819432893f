package asia.liquidinc.ekyc.repackage;

/**
 * Holder of the chip session state ({@link SessionState}; {@link ChipVerificationController} is
 * the one): the use cases and callbacks read the state through it, and mark a pending read error
 * as handled once its dialog has been posted.
 */
public abstract class SessionStateHolder extends SessionState {

    public abstract void markCompleted();
}
