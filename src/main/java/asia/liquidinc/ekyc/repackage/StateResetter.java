/*
 * Puts the shared chip verification session back to its starting state: phase INIT_START, both
 * steps NONE, each chip flow at START, images, card number and session cleared, and a fresh
 * CardCaptureFlow. The held Listener must be a ChipVerificationController.
 */
package asia.liquidinc.ekyc.repackage;

public class StateResetter {
    public Listener state;

    public StateResetter(Listener state) {
        this.state = state;
    }

    public void reset() {
        EkycSessionState sessionState = ((ChipVerificationController) this.state).state;
        sessionState.cardNumber = null;
        sessionState.phase = StepState.INIT_START;
        sessionState.frontImage = null;
        sessionState.backImage = null;
        // detected goes back to true, not false, while readStarted and errorShown go back to
        // false.
        sessionState.detected = true;
        sessionState.readStarted = false;
        sessionState.errorShown = false;
        ConnectionState initialStep = ConnectionState.NONE;
        sessionState.currentStep = initialStep;
        sessionState.session = null;
        sessionState.lastStep = initialStep;
        sessionState.autoCapture = false;
        sessionState.tapEnabled = false;
        sessionState.readGuidance = false;
        sessionState.myNumberState = ChipFlowStep.START;
        sessionState.residenceState = ChipReadingStep2.START;
        sessionState.driverLicenseState = ChipReadingStep.START;
        sessionState.passportState = ChipFlowStep2.START;
        sessionState.resultHolder = new CardCaptureFlow();
    }
}
