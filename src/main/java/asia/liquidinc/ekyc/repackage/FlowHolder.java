package asia.liquidinc.ekyc.repackage;

/**
 * Marker for a holder of a flow's view model (implemented by ViewModelHolder); declares no methods.
 */
public interface FlowHolder {
}
