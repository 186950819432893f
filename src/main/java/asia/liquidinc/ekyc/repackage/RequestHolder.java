/*
 * Static slot for one shared FaceResultStore; null until something assigns it.
 */
package asia.liquidinc.ekyc.repackage;

public class RequestHolder {
    public static FaceResultStore instance;
}
