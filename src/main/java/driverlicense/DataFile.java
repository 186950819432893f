package driverlicense;

/**
 * One external-character (外字) image of the driver licence.
 */
public class DataFile {
    private final byte[] data;
    private final String format;

    public DataFile(byte[] data) {
        this.data = data;
        this.format = null;
    }

    public DataFile(byte[] data, String format) {
        this.data = data;
        this.format = format;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Side length in pixels of the square external-character image, as the decimal string that
     * the SDK's TIFF header takes; null when the file does not say it (a file built from the
     * image bytes alone).
     */
    public String getFormat() {
        return format;
    }
}
