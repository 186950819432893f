package asia.liquidinc.ekyc.repackage;

/**
 * Whatever holds the chip session state (the ChipVerificationController, through Listener); the
 * sending step's callback reads it as this type and casts it to the concrete controller, so it
 * declares no methods.
 */
public interface SessionStateSource {
}
