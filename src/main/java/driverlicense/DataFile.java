package driverlicense;

/**
 * One external-character (外字) image of the driver licence.
 */
public class DataFile {
    private final byte[] data;

    public DataFile(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
