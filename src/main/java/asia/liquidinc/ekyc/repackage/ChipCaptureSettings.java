package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture flow's step driver, held by ChipComponents as cardListener (implemented by
 * ChipFlowController): advanceChipStep moves the flow on by one step.
 */
public interface ChipCaptureSettings {
    void advanceChipStep();
}
