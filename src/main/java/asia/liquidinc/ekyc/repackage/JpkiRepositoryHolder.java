package asia.liquidinc.ekyc.repackage;

/**
 * Static holder of the one JpkiRepository shared by every chip identification screen; null until
 * the first screen creates it.
 */
public class JpkiRepositoryHolder {
    public static JpkiRepository instance;
}
