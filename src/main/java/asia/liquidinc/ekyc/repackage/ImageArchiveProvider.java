package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's shared {@link ImageArchive}; null until the face screen first builds it, and
 * cleared when the face activity is destroyed.
 */
public class ImageArchiveProvider {
    public static ImageArchive instance;
}
