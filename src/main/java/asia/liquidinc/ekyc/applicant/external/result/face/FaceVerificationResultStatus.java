package asia.liquidinc.ekyc.applicant.external.result.face;

/**
 * 容貌の撮影結果のステータスです。
 */
public enum FaceVerificationResultStatus {
    /**
     * 撮影成功
     */
    SUCCESS,

    /**
     * 現在メンテナンス中
     */
    MAINTENANCE,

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
     * エラー
     */
    ERROR
}
