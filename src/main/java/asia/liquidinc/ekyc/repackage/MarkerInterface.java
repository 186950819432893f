package asia.liquidinc.ekyc.repackage;

/**
 * Opaque type of a shared state or service handed to the capture and chip helpers; they cast it
 * to the concrete class they need (for example {@link CaptureSessionController}). Declares no
 * members.
 */
public interface MarkerInterface {
}
