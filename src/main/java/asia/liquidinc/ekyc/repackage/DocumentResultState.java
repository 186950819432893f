package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

/**
 * Mutable store for a document verification outcome: status, message, captured front, back and
 * face images, name and number, plus an auto verification result.
 */
public class DocumentResultState implements CaptureEventListener {

    public static final DocumentVerificationResultStatus DEFAULT_STATUS = DocumentVerificationResultStatus.ERROR;

    public DocumentVerificationResultStatus status = DEFAULT_STATUS;
    public String message = "";
    public Bitmap frontImage;
    public Bitmap backImage;
    public Bitmap faceImage;
    public String name;
    public String number;
    public AutoVerificationResult result;

    /**
     * Restores status to ERROR and message to an empty string and nulls the images, name and
     * number; result keeps whatever value it had.
     */
    public void reset() {
        status = DEFAULT_STATUS;
        message = "";
        frontImage = null;
        backImage = null;
        faceImage = null;
        name = null;
        number = null;
    }
}
