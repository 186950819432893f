/*
 * Reports the overall outcome of a processing run as a status plus an error code and an optional
 * additional-data title and message. Unlike the other result types, its error code can be replaced
 * after construction through setErrorCode.
 */
package asia.liquidinc.ekyc.applicant.external.result;

import androidx.annotation.NonNull;

public class LiquidProcessingResult {

    private LiquidProcessingResultStatus  result;

    /**
     * Starts as an empty string so that the one-argument constructor still leaves a non-null code
     * behind the annotated getter.
     */
    @NonNull
	private String errorCode = "";
	private String additionalDataTitle;
	private String additionalDataMessage;



    public LiquidProcessingResult(LiquidProcessingResultStatus result){
        this.result = result;
    }

    public LiquidProcessingResult(LiquidProcessingResultStatus result, @NonNull String errorCode){
        this.result = result;
        this.errorCode = errorCode;
    }

    public LiquidProcessingResult(LiquidProcessingResultStatus result, @NonNull String errorCode, String additionalDataTitle, String additionalDataMessage){
        this.result = result;
        this.errorCode = errorCode;
		this.additionalDataTitle = additionalDataTitle;
		this.additionalDataMessage = additionalDataMessage;
    }

    public LiquidProcessingResultStatus getResult() {
        return this.result;
    }

    @NonNull
	public String getErrorCode() {
        return this.errorCode;
    }

	public String getAdditionalDataTitle() {
		return additionalDataTitle;
	}

	public String getAdditionalDataMessage() {
		return additionalDataMessage;
	}
	
	/**
	 * Replaces whatever code a constructor stored and leaves the status, title and message
	 * untouched.
	 */
	public void setErrorCode(String mErrorCode) {
	    this.errorCode = mErrorCode;	
	}

}
