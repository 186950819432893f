package asia.liquidinc.ekyc.repackage;

/**
 * Shared state of the face capture's frame-effect timer, with the file store and image encoder it
 * was built with. startTime is the elapsed-realtime start of the running effect, or null when none
 * is running.
 */
public class ImageArchive {
    public final FileStore fileStore;
    public final ImageEncoder encoder;
    public Long startTime;

    public ImageArchive(FileStore fileStore, ImageEncoder encoder) {
        this.fileStore = fileStore;
        this.encoder = encoder;
    }
}
