/*
 * Lists the possible outcomes of reading an IC chip over NFC. The first eight constants share
 * their names with ChipVerificationResultStatus, and the IC_CHIP_ constants differ between the two
 * enums. Constant order fixes ordinal() and compareTo, so inserting a constant shifts the ordinals
 * of every constant after it.
 */
package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * ICチップから情報を読み取る際の結果のステータスです。
 */
public enum ChipIdentificationResultStatus {
    /**
     * NFCチップ読み取り成功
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
     * デバイスがカメラインカメラ未搭載のためサポート対象外です。
     */
    UNSUPPORTED_DEVICE_CAMERA,

    /**
     * デバイスがNFC未搭載のためサポート対象外です。
     */
    UNSUPPORTED_DEVICE_NFC,
    /**
     * 暗証番号(PIN)の入力ミスを2回以上失敗しているため読み取り可能回数が残り1回しかのこっていない状態です。
     */
    IC_CHIP_FORGOT_PIN,
    /**
     * 3回以上ミスしたため、ICチップがロックされております。市区町村にお問い合わせください。
     */
    IC_CHIP_LOCKED,
    /**
     * 有効期限切れのため使用できません。
     */
    IC_CHIP_EXPIRED,
    /**
     * ICチップが読み取れる位置に無いか、ICチップを読み取ることができません。
     */
    IC_CHIP_NOT_AVAILABLE,
    /**
     * ICチップ読み取り時の拒否エラー
     */
    IC_CHIP_IDENTIFY_DENIED,

    /**
     * ICチップ読み取り時のエラー
     */
    IC_CHIP_IDENTIFY_ERROR,

    /**
     * General failure value, set apart from the specific IC_CHIP_ cases above. It is declared
     * last, so it has the highest ordinal.
     */
    ERROR
}
