/*
 * Holds the outcome of verifying an identity document as a status, an error code, the automatic
 * verification result, the captured document image, and an optional additional-data title and
 * message. Construction is the only place values are set, and the getters hand back the stored
 * references. The object has no setters, so once built it always reports the same values.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentImage;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;

public class LiquidDocumentVerificationResult {
    private DocumentVerificationResultStatus resultStatus;
    private String errorCode;
    private AutoVerificationResult autoVerificationResult;
    private DocumentImage documentImage;
    private String additionalDataTitle;
    private String additionalDataMessage;

    /**
     * Without the extra strings, getAdditionalDataTitle and getAdditionalDataMessage return null
     * for this instance.
     */
    public LiquidDocumentVerificationResult(DocumentVerificationResultStatus resultStatus,
                                                String errorCode,
                                                AutoVerificationResult autoVerificationResult,
                                                DocumentImage documentImage){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.documentImage = documentImage;
    }

    /**
     * Makes the same four assignments as the shorter form, followed by the two additional-data
     * strings.
     */
    public LiquidDocumentVerificationResult(DocumentVerificationResultStatus resultStatus,
                                            String errorCode,
                                            AutoVerificationResult autoVerificationResult,
                                            DocumentImage documentImage,
                                            String additionalDataTitle,
                                            String additionalDataMessage){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.documentImage = documentImage;
        this.additionalDataTitle = additionalDataTitle;
        this.additionalDataMessage = additionalDataMessage;
    }

    // public
    public String getAdditionalDataMessage(){
        return this.additionalDataMessage;
    }
    public String getAdditionalDataTitle(){
        return this.additionalDataTitle;
    }
    public AutoVerificationResult getAutoVerificationResult(){
        return this.autoVerificationResult;
    }
    public DocumentImage getDocumentImage(){
        return this.documentImage;
    }
    public String getErrorCode(){
        return this.errorCode;
    }
    /**
     * The annotation is a promise for Android lint and Kotlin callers, not a runtime check.
     * Neither constructor rejects a null status, so one passed in would come back here unchanged.
     */
    @NonNull
    public DocumentVerificationResultStatus getResultStatus(){
        return this.resultStatus;
    }
}
