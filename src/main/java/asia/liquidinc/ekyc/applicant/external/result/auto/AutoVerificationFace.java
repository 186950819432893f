/*
 * Pairs the result type of an automatic face check with its integer score. The constructor sets
 * both, and no setter changes them.
 */
package asia.liquidinc.ekyc.applicant.external.result.auto;

public class AutoVerificationFace {

    private AutoVerificationFaceResultType resultType;
    private int score;

    public AutoVerificationFace(AutoVerificationFaceResultType resultType, int score){
        this.resultType = resultType;
        this.score = score;
    }

    public AutoVerificationFaceResultType getResultType(){
        return this.resultType;
    }

    public int getScore(){
        return this.score;
    }
}
