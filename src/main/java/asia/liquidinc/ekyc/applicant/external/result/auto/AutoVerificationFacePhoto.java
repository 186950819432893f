/*
 * Pairs the result type of an automatic face-photo check with an integer score. The constructor
 * sets both, and nothing changes them afterwards.
 */
package asia.liquidinc.ekyc.applicant.external.result.auto;

public class AutoVerificationFacePhoto {
    private AutoVerificationFacePhotoResultType resultType;
    private int score;

    public AutoVerificationFacePhoto(AutoVerificationFacePhotoResultType resultType, int score){
        this.resultType = resultType;
        this.score = score;
    }

    public AutoVerificationFacePhotoResultType getResultType(){
        return this.resultType;
    }

    public int getScore(){
        return this.score;
    }
}
