/*
 * Three side constants; unlike CaptureSide, BACK comes before DIAGONAL, so their ordinals differ.
 */
package asia.liquidinc.ekyc.repackage;

public enum DocumentSide {
    FRONT,
    BACK,
    DIAGONAL;

    private DocumentSide() {
    }
}
