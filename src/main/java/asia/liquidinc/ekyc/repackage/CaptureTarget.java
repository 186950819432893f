package asia.liquidinc.ekyc.repackage;

/**
 * Screen whose start time is recorded, so that its screen timeout can be checked.
 */
public enum CaptureTarget {
    DOCUMENT,
    FACE
}
