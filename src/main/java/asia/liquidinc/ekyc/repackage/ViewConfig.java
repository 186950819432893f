package asia.liquidinc.ekyc.repackage;

/**
 * Opaque type of the view/session configuration held by the capture flow and face verification
 * controllers; no members are used. Declares no members.
 */
public interface ViewConfig {
}
