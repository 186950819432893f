/*
 * Holds the outcome of a chip identification step as a status, an error code, JPKI result and
 * evidence, the chip data, and an optional additional-data title and message. Values are set only
 * through the two constructors and read back through getters. With no setters, an instance reports
 * the same values for its whole life.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

/**
 * The five-argument constructor leaves additionalDataTitle and additionalDataMessage at null, so
 * callers of their getters must handle null.
 */
public class LiquidChipIdentificationResult {
    private ChipIdentificationResultStatus resultStatus;
    private String errorCode;
    private JpkiResult jpkiResult;
    private JpkiEvidence jpkiEvidence;
    private LiquidChipData liquidChipData;
    private String additionalDataTitle;
    private String additionalDataMessage;

    /**
     * Use this form when there is no additional title or message. Every argument is stored as
     * given, with no null checks.
     */
    public LiquidChipIdentificationResult(ChipIdentificationResultStatus resultStatus, String errorCode, JpkiResult jpkiResult, JpkiEvidence jpkiEvidence, LiquidChipData liquidChipData){
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.jpkiResult = jpkiResult;
        this.jpkiEvidence = jpkiEvidence;
        this.liquidChipData = liquidChipData;
    }

    /**
     * Does the same as the shorter constructor, then also stores the two additional-data strings.
     */
    public LiquidChipIdentificationResult(ChipIdentificationResultStatus resultStatus, String errorCode, JpkiResult jpkiResult, JpkiEvidence jpkiEvidence, LiquidChipData liquidChipData, String additionalDataTitle, String additionalDataMessage) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.jpkiResult = jpkiResult;
        this.jpkiEvidence = jpkiEvidence;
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
    public String getErrorCode(){
        return this.errorCode;
    }
    public JpkiEvidence getJpkiEvidence(){ return this.jpkiEvidence; }
    public JpkiResult getJpkiResult(){ return this.jpkiResult; }
    public LiquidChipData getLiquidChipData(){ return this.liquidChipData; }
    public ChipIdentificationResultStatus getResultStatus(){ return this.resultStatus; }
}
