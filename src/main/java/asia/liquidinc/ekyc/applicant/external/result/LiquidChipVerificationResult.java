/*
 * Bundles the outcome of a chip verification step as a status, an error code, the automatic
 * verification result, the document image, the chip data, and an optional additional-data title
 * and message. It is a plain holder: both constructors store each argument as given, there are no
 * setters, and the getters return the stored references. Compared with
 * LiquidChipIdentificationResult, it shares LiquidChipData but carries an AutoVerificationResult
 * and a DocumentImage where that class has JPKI result and evidence.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentImage;

/**
 * No field is reassigned after construction, so a value read once through a getter stays the same
 * for the life of the instance.
 */
public class LiquidChipVerificationResult {
    private ChipVerificationResultStatus resultStatus;
    private String errorCode;
    private AutoVerificationResult autoVerificationResult;
    private DocumentImage documentImage;
    private LiquidChipData liquidChipData;
    private String additionalDataTitle;
    private String additionalDataMessage;


    /**
     * Leaves additionalDataTitle and additionalDataMessage at their default of null. Nothing here
     * checks the other arguments for null either.
     */
    public LiquidChipVerificationResult(ChipVerificationResultStatus resultStatus,
                                        String errorCode,
                                        AutoVerificationResult autoVerificationResult,
                                        DocumentImage documentImage,
                                        LiquidChipData liquidChipData){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.documentImage = documentImage;
        this.liquidChipData = liquidChipData;

    }

    /**
     * Use this form when the result has extra data to show. Title and message are stored
     * independently, so one may be set while the other is null.
     */
    public LiquidChipVerificationResult(ChipVerificationResultStatus resultStatus,
                                        String errorCode,
                                        AutoVerificationResult autoVerificationResult,
                                        DocumentImage documentImage,
                                        LiquidChipData liquidChipData,
                                        String additionalDataTitle,
                                        String additionalDataMessage){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.autoVerificationResult = autoVerificationResult;
        this.documentImage = documentImage;
        this.liquidChipData = liquidChipData;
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
    public LiquidChipData getLiquidChipData(){
        return this.liquidChipData;
    }
    public ChipVerificationResultStatus getResultStatus(){
        return this.resultStatus;
    }
}
