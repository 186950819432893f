/*
 * Three card side constants; ordinals follow declaration order, with DIAGONAL before BACK.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureSide {
    FRONT,
    DIAGONAL,
    BACK;

    private CaptureSide() {
    }
}
