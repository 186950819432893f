/*
 * Mutable holder for the DocumentData that ChipFlowController reads.
 */
package asia.liquidinc.ekyc.repackage;

public class StepHolder {
	
	public DocumentData step;
}
