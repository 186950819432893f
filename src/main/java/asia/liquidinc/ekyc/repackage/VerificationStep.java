/*
 * Names the verification steps, each with an index equal to its ordinal.
 */
package asia.liquidinc.ekyc.repackage;

public enum VerificationStep {
    document(0),
    face(1),
    chip(2),
    termsOfUse(3);

    public int index;

    private VerificationStep(int idx) {
        this.index = idx;
    }
}
