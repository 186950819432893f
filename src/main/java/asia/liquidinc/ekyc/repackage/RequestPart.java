/*
 * Mutable multipart field; FaceApiClient fills name and value, and fileName for metadata parts.
 */
package asia.liquidinc.ekyc.repackage;

public class RequestPart<T> {

    /**
     * Part Name
     */
    public String name;

    public String fileName;

    public String contentType;

    /**
     * Part Data
     */
    public T value;
}
