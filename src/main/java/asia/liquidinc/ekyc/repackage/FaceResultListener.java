package asia.liquidinc.ekyc.repackage;

/**
 * What the face capture screen requires of its activity to report the capture result: the
 * activity is the controller's {@link FaceSession}. It adds no members.
 */
public interface FaceResultListener extends FaceSession {
}
