package asia.liquidinc.ekyc.repackage;

/**
 * Static holder of the shared {@link ChipVerificationController} of the chip verification screens
 * (the chip read graph and the chip capture screen use the same one).
 */
public class SharedStateHolder {
    /**
     * Process-wide static. It is null until assigned and shared by all callers.
     */
    public static ChipVerificationController instance;
}
