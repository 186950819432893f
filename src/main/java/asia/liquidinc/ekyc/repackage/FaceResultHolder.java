package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;
import java.util.List;

/**
 * Mutable result of a face verification run: status and error code, the auto-verification
 * scores, the front face photo and the flash photos. The face screens cast the store to this type;
 * the store itself is a {@link DefaultFaceResultStore} ({@link RequestHolder}).
 */
public abstract class FaceResultHolder implements FaceResultStore {
    /**
     * Like the other result stores, a fresh or reset store reports ERROR with an empty code, so a
     * run that ends before the screen records an outcome does not hand the host a null status.
     */
    public FaceVerificationResultStatus status = FaceVerificationResultStatus.ERROR;
    public String errorCode = "";
    public AutoVerificationResult autoResult;
    public Bitmap facePhoto;
    public List<Bitmap> flashPhotos;

    /** Back to ERROR with an empty code; the scores and photos are cleared. */
    public void reset() {
        status = FaceVerificationResultStatus.ERROR;
        errorCode = "";
        autoResult = null;
        facePhoto = null;
        flashPhotos = null;
    }

    /** The result handed to the host app (see {@link DefaultFaceResultStore#getResult}). */
    public abstract LiquidFaceVerificationResult getResult();
}
