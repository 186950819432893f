package asia.liquidinc.ekyc.repackage;

/**
 * Card-log component held by ChipComponents (implemented by StateChangeHandler); declares no
 * methods.
 */
public interface MarkerInterfaceV {
}
