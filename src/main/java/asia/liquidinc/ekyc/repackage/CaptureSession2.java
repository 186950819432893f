/*
 * Exposes capture-session state: torch and readiness flags, rect, frame, token.
 */
package asia.liquidinc.ekyc.repackage;

public interface CaptureSession2 {

    boolean isTorchOn();

    boolean isReady();

    ApiGroup getRect();

    HttpMethod getFrame();

    String getToken();
}
