package asia.liquidinc.ekyc.applicant.external.result.auto;

/**
 * 顔写真の自動判定の結果です。
 */
public enum AutoVerificationFacePhotoResultType {
    /**
     * 一致度が高い
     */
    HIGH,

    /**
     * 一致度が中程度
     */
    MIDDLE,

    /**
     * 一致度が低い
     */
    LOW
}
