package asia.liquidinc.ekyc.repackage;

/**
 * Empty interface. ServiceLocator2.getInstance returns it as the type handed to several document
 * steps.
 */
public interface ViewMarker {
}
