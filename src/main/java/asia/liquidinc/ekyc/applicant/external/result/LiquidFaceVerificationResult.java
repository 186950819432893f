/*
 * Holds the outcome of a face verification step as a status, an error code, the automatic
 * verification result, the captured face image, and an optional additional-data title and message.
 * As with the document result, both constructors copy their arguments into fields and there are no
 * setters. The status getter is annotated non-null, but the constructors do not check it.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceImage;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;

/**
 * Its shape matches LiquidDocumentVerificationResult, except that a FaceImage and a
 * FaceVerificationResultStatus take the place of the document image and status types.
 */
public class LiquidFaceVerificationResult {
    private FaceVerificationResultStatus resultStatus;
    private String errorCode;
    private AutoVerificationResult autoVerificationResult;
    private FaceImage faceImage;
    private String additionalDataTitle;
    private String additionalDataMessage;

    /**
     * Leaves both additional-data strings null.
     */
    public LiquidFaceVerificationResult(FaceVerificationResultStatus resultStatus,
                                        String errorCode,
                                        AutoVerificationResult autoVerificationResult,
                                        FaceImage faceImage
    ){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.faceImage = faceImage;
    }

    /**
     * Adds a title and message for extra data; either may be null on its own.
     */
    public LiquidFaceVerificationResult(FaceVerificationResultStatus resultStatus,
                                        String errorCode,
                                        AutoVerificationResult autoVerificationResult,
                                        FaceImage faceImage,
                                        String additionalDataTitle,
                                        String additionalDataMessage

    ){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.faceImage = faceImage;
        this.additionalDataTitle = additionalDataTitle;
        this.additionalDataMessage = additionalDataMessage;
    }

    //public
    public String getAdditionalDataMessage(){
        return this.additionalDataMessage;
    }
    public String getAdditionalDataTitle(){
        return this.additionalDataTitle;
    }
    public AutoVerificationResult getAutoVerificationResult(){ return this.autoVerificationResult; }
    public String getErrorCode(){ return errorCode; }
    public FaceImage getFaceImage(){ return faceImage; }
    /**
     * Returns the stored status reference. It is non-null only if whoever called the constructor
     * supplied a non-null status.
     */
    @NonNull
    public FaceVerificationResultStatus getResultStatus(){ return resultStatus; }
}
