package asia.liquidinc.ekyc.repackage;

/**
 * The face screen's shared flash sequence position (a Counter); null until the face screen first
 * builds it, and cleared when the face activity is destroyed.
 */
public class ActionHandler {
    public static Counter instance;
}
