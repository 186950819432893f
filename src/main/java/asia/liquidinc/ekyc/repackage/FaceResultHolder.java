package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;
import java.util.List;

/**
 * Mutable result of a face verification run: status and error code, the auto-verification
 * scores, the front face photo and the flash photos. {@link #reset()} clears everything.
 */
public class FaceResultHolder {
    public FaceVerificationResultStatus status;
    public String errorCode;
    public AutoVerificationResult autoResult;
    public Bitmap facePhoto;
    public List<Bitmap> flashPhotos;

    /** Clears all fields back to null. */
    public void reset() {
        status = null;
        errorCode = null;
        autoResult = null;
        facePhoto = null;
        flashPhotos = null;
    }
}
