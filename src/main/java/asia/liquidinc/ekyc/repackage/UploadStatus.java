package asia.liquidinc.ekyc.repackage;

/**
 * Upload state of one captured image: its connection state and the side it shows.
 */
public class UploadStatus {
    public ConnectionState state;
    public CaptureSide kind;
}
