package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * 在留カードの記載情報の種別です。
 */
public enum LiquidResidenceCardInfoType {
    /**
     * 通常
     */
    NORMAL,

    /**
     * 16歳未満
     */
    UNDER_16,

    /**
     * 証明書なし
     */
    NO_CERTIFICATE
}
