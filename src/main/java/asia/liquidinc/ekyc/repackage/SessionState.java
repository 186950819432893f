package asia.liquidinc.ekyc.repackage;

/**
 * The chip session controller as the chip flow and its response handlers see it: the session
 * state and the read error it records ({@link ChipVerificationController} is the one, through
 * {@link SessionStateHolder}).
 */
public abstract class SessionState implements Listener {
    public EkycSessionState state;

    /** Records a read error that has no cause. */
    public abstract void setError(ErrorCode code);

    /** Records a read error with the exception that caused it. */
    public abstract void setError(ErrorCode code, Throwable cause);
}
