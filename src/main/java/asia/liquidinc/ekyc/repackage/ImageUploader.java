package asia.liquidinc.ekyc.repackage;

/**
 * Marker for image uploaders (implemented by ConnectionStateUpdater); declares no methods.
 */
public interface ImageUploader {
}
