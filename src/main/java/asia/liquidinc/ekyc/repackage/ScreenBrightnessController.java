package asia.liquidinc.ekyc.repackage;

/**
 * The screen brightness of the face capture activity, which the face screen raises while the
 * camera runs and restores on pause (a {@link FloatProperty}). It adds no members.
 */
public interface ScreenBrightnessController extends FloatProperty {
}
