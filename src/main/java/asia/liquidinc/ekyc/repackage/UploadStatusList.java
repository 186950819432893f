package asia.liquidinc.ekyc.repackage;

/**
 * Upload states of the captured images, as held by the image upload use case. Callers cast it to
 * {@link UploadStatusListImpl} to read the entries.
 */
public interface UploadStatusList {
}
