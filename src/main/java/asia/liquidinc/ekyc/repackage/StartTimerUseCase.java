package asia.liquidinc.ekyc.repackage;

/**
 * Holds the face result store (LiquidSdk's FaceResultHolder) that the controller resets and fills
 * when the user cancels.
 */
public class StartTimerUseCase {
    public final Listener2 holder;

    public StartTimerUseCase(Listener2 holder) {
        this.holder = holder;
    }
}
