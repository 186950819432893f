/*
 * Lists the possible outcomes of checking an IC chip, laid out like
 * ChipIdentificationResultStatus: the same eight leading constants, then its own IC_CHIP_ set.
 * Names that appear in both enums, such as IC_CHIP_LOCKED and IC_CHIP_EXPIRED, still belong to
 * separate types. A value of one enum cannot stand in for the other without being mapped by name.
 */
package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * ICチップから情報を読み取る際の結果のステータスです。
 */

public enum ChipVerificationResultStatus {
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
     * 未使用利用ロック・
     */
    IC_CHIP_LOCKED,

    /**
     * 書き換え禁止のため使用できません。
     */
    IC_CHIP_SPECIAL,

    /**
     * 書き換え利用が行われたため使用できません。
     */
    IC_CHIP_UNUSUAL_UPDATED,

    /**
     * 在留カードの記載情報内のフリガナが長すぎる場合は読み取り失敗
     */
    IC_CHIP_SPECIAL_RESIDENCE,

    /**
     * 認証失敗・
     */
    IC_CHIP_VERIFICATION_FAILURE,

    /**
     * ICチップ非対応のカードです。
     */
    IC_CHIP_NOT_AVAILABLE,

    /**
     * 組職員コードを含む文字が外字のため読み取れません。
     */
    IC_CHIP_NO_EXTERNAL_CHARACTERS,

    /**
     * 有効期限切れのため使用できません。
     */
    IC_CHIP_EXPIRED,

    /**
     * 暗証番号(PIN)の入力ミスを2回以上失敗しているため読み取り可能回数が残り1回しかのこっていない状態です。
     */
    IC_CHIP_PIN_FAILURE,

    /**
     * Declared last, so it has the highest ordinal of this enum.
     */
    ERROR
}
