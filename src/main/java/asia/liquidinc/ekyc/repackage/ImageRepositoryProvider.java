package asia.liquidinc.ekyc.repackage;

/**
 * Shared ImageRepository of the face capture screen; null until DocumentCaptureFragmentHost first
 * creates it.
 */
public class ImageRepositoryProvider {
    public static ImageRepository instance;
}
