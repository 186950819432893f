package asia.liquidinc.ekyc.repackage;

/**
 * Marker for a dependency bundle (implemented by DependencyBundle2); declares no methods.
 */
public interface Component {
}
