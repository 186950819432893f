package asia.liquidinc.ekyc.repackage;

/**
 * The chip capture screen's preview surface listener: {@link CameraSurfaceListener2} over the
 * screen's camera controller.
 */
public class CameraSurfaceListener extends CameraSurfaceListener2 {
    public CameraSurfaceListener(ChipCaptureFragment fragment) {
        super(fragment);
    }
}
