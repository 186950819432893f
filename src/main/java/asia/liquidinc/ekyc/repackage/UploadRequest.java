package asia.liquidinc.ekyc.repackage;

/**
 * The API info of the current applicant that the verification calls read from the credential
 * holder (ResultHolder2): the base URL and the token ({@link Credential} is the retention
 * startVerify's), in the order the SDK passes them.
 */
public class UploadRequest {
    public final String uploadImageApiUrl;
    public final String upLoadImage;

    public UploadRequest(String uploadImageApiUrl, String upLoadImage) {
        this.uploadImageApiUrl = uploadImageApiUrl;
        this.upLoadImage = upLoadImage;
    }
}
