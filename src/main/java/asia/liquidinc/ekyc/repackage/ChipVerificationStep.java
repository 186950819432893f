/*
 * Two-value enum without fields; ordinals follow declaration order, with READ_CHIP at 0 and
 * CAPTURE at 1.
 */
package asia.liquidinc.ekyc.repackage;

public enum ChipVerificationStep {
	READ_CHIP, CAPTURE
}
