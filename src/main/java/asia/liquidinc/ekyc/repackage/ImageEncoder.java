package asia.liquidinc.ekyc.repackage;

/**
 * Image encoder handed to the face capture image archive at construction. The callers only
 * create and pass it on; no operation of it is used yet, so it declares none.
 */
public class ImageEncoder {
    public ImageEncoder() {
    }
}
