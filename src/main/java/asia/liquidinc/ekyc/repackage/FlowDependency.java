package asia.liquidinc.ekyc.repackage;

/**
 * Marker for a flow's dependency holder (implemented by DependencyHolder); declares no methods.
 */
public interface FlowDependency {
}
