package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * 容貌の自動判定の結果です。
 */
public enum AutoVerificationFaceResultType {
    /**
     * 同一人物
     */
    SAME,

    /**
     * 同一人物ではない
     */
    NOT_EQUAL
}
