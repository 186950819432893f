package asia.liquidinc.ekyc.applicant.external.result;

/**
 * 処理結果のステータスです。
 */
public enum LiquidProcessingResultStatus {
    /**
     * 成功
     */
    SUCCESS,

    /**
     * 現在メンテナンス中
     */
    MAINTENANCE,

    /**
     * ユーザーキャンセル
     */
    USER_CANCEL,

    /**
     * 利用規約に同意していない
     */
    TERMS_DO_NOT_AGREE,

    /**
     * 通信エラー
     */
    COMMUNICATION_FAILURE,

    /**
     * エラー
     */
    ERROR
}
