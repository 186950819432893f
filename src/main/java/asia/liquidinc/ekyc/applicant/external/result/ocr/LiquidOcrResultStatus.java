package asia.liquidinc.ekyc.applicant.external.result.ocr;

/**
 * OCR結果取得のステータスです。
 */
public enum LiquidOcrResultStatus {
    /**
     * 取得成功
     */
    SUCCESS,

    /**
     * 現在メンテナンス中
     */
    MAINTENANCE,

    /**
     * OCR処理中
     */
    OCR_IN_PROGRESS,

    /**
     * OCR非対応の書類
     */
    OCR_UNSUPPORTED,

    /**
     * 通信エラー
     */
    COMMUNICATION_FAILURE,

    /**
     * エラー
     */
    ERROR
}
