package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's shared capture session log (a CaptureSessionController); null until the face
 * screen first builds it.
 */
public class SessionLogProvider {
    public static SessionLog instance;
}
