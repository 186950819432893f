package asia.liquidinc.ekyc.repackage;

/**
 * Empty interface declaring no methods; implementing it adds only the type.
 */
public interface MarkerInterface8 {
}
