/*
 * Groups the two automatic checks, face photo and face, that the chip, document and face
 * verification results each carry. Either part may be null, because the constructor stores its
 * arguments without checking them.
 */
package asia.liquidinc.ekyc.applicant.external.result.auto;

public class AutoVerificationResult {
    private AutoVerificationFacePhoto autoVerificationFacePhoto;
    private AutoVerificationFace autoVerificationFace;

    public AutoVerificationResult(AutoVerificationFacePhoto autoVerificationFacePhoto, AutoVerificationFace autoVerificationFace){
        this.autoVerificationFacePhoto = autoVerificationFacePhoto;
        this.autoVerificationFace = autoVerificationFace;
    }

    // public
    public AutoVerificationFace getAutoVerificationFace(){ return this.autoVerificationFace; }
    public AutoVerificationFacePhoto getAutoVerificationFacePhoto(){ return this.autoVerificationFacePhoto; }

}
