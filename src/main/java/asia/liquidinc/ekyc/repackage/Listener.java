package asia.liquidinc.ekyc.repackage;

/**
 * Opaque top-level listener handle held by controllers, holders and callbacks (implemented by
 * ChipVerificationController); users cast it to the concrete type, so it declares no methods.
 */
public interface Listener extends SessionStateSource {
}
