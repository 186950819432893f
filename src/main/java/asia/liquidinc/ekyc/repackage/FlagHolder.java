package asia.liquidinc.ekyc.repackage;

/**
 * Body of a face verification reply: the completed-process flags, the ID-photo score
 * (selfieIDDocResult), the face-motion score (selfieMotionResult) and the other result keys.
 * ResultBuilder grades the scores; FlagArrayChecker tests the flags and keys.
 */
public class FlagHolder {
    public final int[] flags;
    public final int photoScore;
    public final int faceScore;
    public final String[] items;

    public FlagHolder(int[] flags, int photoScore, int faceScore, String[] items) {
        this.flags = flags;
        this.photoScore = photoScore;
        this.faceScore = faceScore;
        this.items = items;
    }
}
