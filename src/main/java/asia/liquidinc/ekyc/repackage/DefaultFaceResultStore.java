package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceImage;

/**
 * The face store that LiquidSdk and the document screens create in {@link RequestHolder}: the
 * {@link FaceResultHolder} fields that the face screens fill, and the result that LiquidSdk hands
 * to the host app.
 */
public class DefaultFaceResultStore extends FaceResultHolder {

    /** The result LiquidSdk hands to the host app: the front photo and the flash photos as its image. */
    @Override
    public LiquidFaceVerificationResult getResult() {
        return new LiquidFaceVerificationResult(status, errorCode, autoResult, new FaceImage(facePhoto, flashPhotos));
    }
}
