package asia.liquidinc.ekyc.repackage;

/**
 * Credential that the retention startVerify stores for the verification calls: the upload API URL
 * and the upload image value, in the order the SDK passes them.
 */
public class Credential extends UploadRequest {

    public Credential(String uploadImageApiUrl, String upLoadImage) {
        super(uploadImageApiUrl, upLoadImage);
    }
}
