package asia.liquidinc.ekyc.repackage;

/**
 * States of the face check.
 */
public enum MuscleDetectionResult {
    /**
     * Order matters. FaceCheckItems tests ordinals 0 and 2, which are notAhhh and noface.
     */
    notAhhh,
    ahhh,
    noface,
    lookingAway,
    nobase,
    firstOK,
    lastOK
}
