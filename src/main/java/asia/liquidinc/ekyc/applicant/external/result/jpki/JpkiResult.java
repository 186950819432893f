/*
 * Carries a single flag, fixed at construction, saying whether the JPKI signing succeeded.
 */
package asia.liquidinc.ekyc.applicant.external.result.jpki;

/**
 * JPKIベースの署名結果を保持するクラスです。
 */
public class JpkiResult {

    private final boolean success;

    public JpkiResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
