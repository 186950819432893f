/*
 * Lists the three capture modes: FRONT, FLASH and MUSCLE.
 */
package asia.liquidinc.ekyc.repackage;

public enum CaptureMode {
    FRONT, FLASH, MUSCLE;
}
