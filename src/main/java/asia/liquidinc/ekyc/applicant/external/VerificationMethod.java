/*
 * Lists the identity verification methods, each with a fixed integer code from 0 for COMPLY_HE to
 * 5 for COMPLY_HO.
 */
package asia.liquidinc.ekyc.applicant.external;

/**
 * 本人確認の方式です。値は宣言順の番号で、画面へのIntentで受け渡されます。
 */
public enum VerificationMethod {
    /**
     * ICチップ読み取りによる確認(へ)
     */
    COMPLY_HE(0),

    /**
     * ICチップと容貌の読み取り
     */
    READ_FACE(1),

    /**
     * ICチップ読み取りによる確認(ト)
     */
    COMPLY_TO(2),

    /**
     * ICチップ読み取りによる確認(チ)
     */
    COMPLY_CHI(3),

    /**
     * ICチップの読み取りのみ
     */
    READ(4),

    /**
     * 書類の撮影による確認(ホ)
     */
    COMPLY_HO(5);

    /**
     * The codes are given explicitly, so reordering the constants leaves each code unchanged.
     */
    private final int value;

    VerificationMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
