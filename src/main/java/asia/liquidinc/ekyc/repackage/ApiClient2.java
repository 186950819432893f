package asia.liquidinc.ekyc.repackage;

/**
 * The shared frame and bitmap processor of the face and document screens as
 * {@link ServiceLocator3} creates and hands it out: a {@link BitmapProcessor}.
 */
public class ApiClient2 extends BitmapProcessor {

    public ApiClient2(Placeholder placeholder, ImageCompressor compressor) {
        super(placeholder, compressor);
    }
}
