package asia.liquidinc.ekyc.repackage;

/**
 * Marker for photo uploaders (implemented by PhotoUploader); declares no methods.
 */
public interface Uploader extends MarkerB {
}
