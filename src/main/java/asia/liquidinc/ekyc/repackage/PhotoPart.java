package asia.liquidinc.ekyc.repackage;

/**
 * File part of one face photo in the upload: the form field name (such as "flashCyan"), the file
 * name it is sent under (such as "flashCyan.jpeg") and the encrypted photo bytes.
 */
public class PhotoPart {
    public final String name;
    public final String contentType;
    public final byte[] meta;

    public PhotoPart(String name, String contentType, byte[] meta) {
        this.name = name;
        this.contentType = contentType;
        this.meta = meta;
    }
}
