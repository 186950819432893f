package asia.liquidinc.ekyc.repackage;

/**
 * Holds one shared ListenerRegistry in a mutable static field, null until something assigns it.
 */
public class ListenerRegistryHolder {

    public static ListenerRegistry instance;
}
