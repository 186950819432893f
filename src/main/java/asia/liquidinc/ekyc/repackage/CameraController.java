/*
 * Empty type for camera control; callers cast it to CameraControllerImpl.
 */
package asia.liquidinc.ekyc.repackage;

public interface CameraController {}
