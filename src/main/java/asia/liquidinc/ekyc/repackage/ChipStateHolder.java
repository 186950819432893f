/*
 * Holds a VerificationResponse that is created fresh with each holder.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipStateHolder {
    public VerificationResponse context = new VerificationResponse();

    public ChipStateHolder() {
    }
}
