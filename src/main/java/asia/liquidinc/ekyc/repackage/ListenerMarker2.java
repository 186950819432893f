package asia.liquidinc.ekyc.repackage;

/**
 * Card-result component held by ChipComponents (implemented by FlowCoordinator); declares no
 * methods.
 */
public interface ListenerMarker2 {
}
