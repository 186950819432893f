package asia.liquidinc.ekyc.repackage;

/**
 * File part of a multipart request: the part name, the file name and the bytes.
 */
public class NamedBytes {
    public final String name;
    public final String fileName;
    public final byte[] content;

    public NamedBytes(String name, String fileName, byte[] content) {
        this.name = name;
        this.fileName = fileName;
        this.content = content;
    }
}
