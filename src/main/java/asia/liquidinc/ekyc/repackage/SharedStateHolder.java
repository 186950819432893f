package asia.liquidinc.ekyc.repackage;

/**
 * Static holder of a shared {@link SessionState}.
 */
public class SharedStateHolder {
    /**
     * Process-wide static. It is null until assigned and shared by all callers.
     */
    public static SessionState instance;
}
