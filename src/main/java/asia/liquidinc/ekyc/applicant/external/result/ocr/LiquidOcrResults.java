/*
 * Pairs an OCR result status and error code with the recognized fields and an optional title and
 * message. Values are set once in the constructor and only read afterwards.
 */
package asia.liquidinc.ekyc.applicant.external.result.ocr;

import androidx.annotation.NonNull;

/**
 * identification結果のうち、OCR結果が格納されているクラスです。
 */
public class LiquidOcrResults {
    /**
     * 成功時はSUCCESSです。
     * 処理がキャンセルされた場合や、パーミッションがない場合等はこちらに入ります。
     */
    @NonNull
    private LiquidOcrResultStatus resultStatus;
    /**
     * エラーコードの中身です。
     */
    @NonNull
    private String errorCode;

    private Ocr ocr;

    private String additionalDataTitle;

    private String additionalDataMessage;

    public LiquidOcrResults(@NonNull LiquidOcrResultStatus resultStatus,
                            @NonNull String errorCode,
                            Ocr ocr,
                            String additionalDataTitle,
                            String additionalDataMessage) {
        this.resultStatus = resultStatus;
        this.errorCode = errorCode;
        this.ocr = ocr;
        this.additionalDataTitle = additionalDataTitle;
        this.additionalDataMessage = additionalDataMessage;
    }

    public String getAdditionalDataMessage() {
        return additionalDataMessage;
    }

    public String getAdditionalDataTitle() {
        return additionalDataTitle;
    }

    @NonNull
    public String getErrorCode() {
        return errorCode;
    }

    public Ocr getOcr() {
        return ocr;
    }

    @NonNull
    public LiquidOcrResultStatus getResultStatus() {
        return resultStatus;
    }

    /**
     * Leaves out additionalDataTitle and additionalDataMessage. ocr is printed through
     * Ocr.toString, or as null.
     */
    @Override
    public String toString() {
        return "LiquidOcrResults{" +
                "resultStatus=" + resultStatus +
                ", errorCode='" + errorCode + '\'' +
                ", ocr=" + ocr +
                '}';
    }
}
