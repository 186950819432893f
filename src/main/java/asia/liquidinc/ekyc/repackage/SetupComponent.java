package asia.liquidinc.ekyc.repackage;

/**
 * Marker for the chip setup holder (implemented by ChipSetupHolder); declares no methods.
 */
public interface SetupComponent {
}
