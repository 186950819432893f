package asia.liquidinc.ekyc.repackage;

/**
 * Holds the session listener (the ChipVerificationController) given at construction; the field is final.
 * The static instance it inherits is the SDK's ProcessingController, which LiquidSdk reads as
 * ControllerHolder.instance.
 */
public class ControllerHolder extends StaticResultHolder {
    public final Listener controller;

    public ControllerHolder(Listener controller) {
        this.controller = controller;
    }
}
