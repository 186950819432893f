package asia.liquidinc.ekyc.repackage;

/**
 * Marker for a set of dependencies (implemented by Dependencies); declares no methods.
 */
public interface DependencySet {
}
