package asia.liquidinc.ekyc.repackage;

/**
 * Static holder of the one DataHolder shared by every chip identification screen; null until the
 * first screen creates it.
 */
public class DataHolderProvider {
    public static DataHolder instance;
}
