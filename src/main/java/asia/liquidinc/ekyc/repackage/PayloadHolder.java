package asia.liquidinc.ekyc.repackage;

/**
 * Opaque type of the shared payload engine handed to the chip processor and processing
 * controller; its users declare no member access. Declares no members.
 */
public interface PayloadHolder {
}
