/*
 * Lists identity document kinds, each with an integer code equal to its declaration position, 0 to
 * 4.
 */
package asia.liquidinc.ekyc.applicant.external;

/**
 * 本人確認書類の種別です。値は宣言順の番号で、画面へのIntentで受け渡されます。
 */
public enum LiquidDocumentType {
    /**
     * 運転免許証
     */
    DRIVER_LICENSE(0),

    /**
     * マイナンバーカード
     */
    MY_NUMBER_CARD(1),

    /**
     * 在留カード
     */
    RESIDENCE_CARD(2),

    /**
     * 運転経歴証明書
     */
    DRIVING_HISTORY_CARD(3),

    /**
     * パスポート
     */
    PASSPORT(4);

    /**
     * Code passed in intents; verifyId's 0 means DRIVER_LICENSE.
     */
    private final int value;

    LiquidDocumentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
