/*
 * Single-value enum naming the chip-reading operation.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipOperation {
    READ_CHIP
}
