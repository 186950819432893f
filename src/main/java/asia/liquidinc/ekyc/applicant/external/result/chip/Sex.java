package asia.liquidinc.ekyc.applicant.external.result.chip;

/**
 * ICチップに記録された性別です。
 */
public enum Sex {
    /**
     * 男性
     */
    MALE,

    /**
     * 女性
     */
    FEMALE,

    /**
     * その他
     */
    OTHERS
}
