package asia.liquidinc.ekyc.repackage;

/**
 * Credential that startVerify stores for the verification calls: the upload API URL and the upload
 * image value, in the order the SDK passes them.
 */
public class Credential {
    public final String uploadImageApiUrl;
    public final String upLoadImage;

    public Credential(String uploadImageApiUrl, String upLoadImage) {
        this.uploadImageApiUrl = uploadImageApiUrl;
        this.upLoadImage = upLoadImage;
    }
}
