package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's shared face API client; null until the face screen first builds it, and
 * cleared when the face activity is destroyed.
 */
public class SharedHolder {
    public static FaceApiClient instance;
}
