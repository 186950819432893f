package asia.liquidinc.ekyc.repackage;

/**
 * Reply of the face verification call held for the completion handler; autoScores carries the
 * completed checks and the two scores, or null.
 */
public class VerificationResponse {
    public FlagHolder autoScores;
}
