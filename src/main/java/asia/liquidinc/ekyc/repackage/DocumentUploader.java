package asia.liquidinc.ekyc.repackage;

/**
 * Marker for document uploaders (implemented by ConnectionRequester); declares no methods.
 */
public interface DocumentUploader {
}
