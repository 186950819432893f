package asia.liquidinc.ekyc.repackage;

/**
 * Shared, mutable set of the My Number chip-reading collaborators. MyNumberCardFragment creates
 * one empty bundle and hands it to the reading components; ChipSessionContext fills the fields
 * later (setFirstState..setFifthState) and the readers look them up when they need them, so every
 * field stays null until it is set.
 */
public class DependencyBundle {

    /** Set by ChipSessionContext.setFourthState; read by CaptureController.scanCallback. */
    public ScanCallback faceScanner;
    /** Set by ChipSessionContext.setThirdState. */
    public Dismissable cardScanner;
    /** Set by ChipSessionContext.setFirstState. */
    public ChipSessionMarker chipReader;
    /** Set by ChipSessionContext.setSecondState. */
    public EventMarker3 dataWriter;
    /** Set by ChipSessionContext.setFifthState. */
    public ChipFlowListener sessionSource;
}
