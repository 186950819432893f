package asia.liquidinc.ekyc.applicant.external.result.document;

/**
 * 本人確認書類の撮影結果のステータスです。
 */
public enum DocumentVerificationResultStatus {
    /**
     * 撮影成功
     */
    SUCCESS,

    /**
     * 現在メンテナンス中
     */
    MAINTENANCE,

    /**
     * 許可されていないパーミッション
     */
    PERMISSION_NOT_ALLOWED,

    /**
     * 画面バックグラウンドタイムアウト
     */
    SCREEN_TIMEOUT,

    /**
     * システム内部のタイムアウト
     */
    SESSION_TIMEOUT,

    /**
     * 端末の戻るボタンによるユーザーキャンセル
     */
    USER_CANCEL,

    /**
     * サポート対象外のデバイス
     */
    UNSUPPORTED_DEVICE,

    /**
     * エラー
     */
    ERROR
}
