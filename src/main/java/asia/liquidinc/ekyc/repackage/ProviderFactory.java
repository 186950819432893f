package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's shared photo uploader; null until the face screen first builds it, and
 * cleared when the face activity is destroyed.
 */
public class ProviderFactory {
    public static MarkerB instance;
}
