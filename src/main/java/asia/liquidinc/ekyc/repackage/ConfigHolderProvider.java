package asia.liquidinc.ekyc.repackage;

/**
 * Shared ConfigHolder2 of the chip capture screen; null until the fragment first creates it.
 */
public class ConfigHolderProvider {
    public static ConfigHolder2 instance;
}
