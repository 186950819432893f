package asia.liquidinc.ekyc.repackage;

/**
 * Marker implemented by ErrorDispatcher; declares no methods.
 */
public interface MarkerInterfaceOne {
}
