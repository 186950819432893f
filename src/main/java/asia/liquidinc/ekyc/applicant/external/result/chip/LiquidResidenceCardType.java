package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * 在留カードの種類です。
 */
public enum LiquidResidenceCardType {
    /**
     * 判定できない
     */
    UNDETECTED,

    /**
     * 在留カード
     */
    RESIDENCE_CARD,

    /**
     * 特別永住者証明書
     */
    SPECIAL_PERMANENT_RESIDENT_CERTIFICATE
}
