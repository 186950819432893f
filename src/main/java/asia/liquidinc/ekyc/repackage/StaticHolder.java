/*
 * Static slot for a shared FaceDetectionJsonSerializer, null until assigned.
 */
package asia.liquidinc.ekyc.repackage;

public class StaticHolder {

    public static FaceDetectionJsonSerializer instance;
}
