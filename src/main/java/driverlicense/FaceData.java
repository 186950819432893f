package driverlicense;

import java.util.HashMap;

/**
 * The driver licence's external-character images, keyed as in DataObjectTags.FACE_KEYS and
 * FACE_EXTRA_KEYS. The flag tells whether the card holds any.
 */
public class FaceData {
    private final boolean present;
    private final HashMap<String, DataFile> files;

    public FaceData(boolean present, HashMap<String, DataFile> files) {
        this.present = present;
        this.files = files;
    }

    public boolean isPresent() {
        return present;
    }

    public DataFile getFile(String key) {
        return files == null ? null : files.get(key);
    }
}
