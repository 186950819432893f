package asia.liquidinc.ekyc.repackage;

/**
 * Card-data part of the chip components: the step holder and the chip verification controller it
 * belongs to.
 */
public class SessionPair {
    public final StepHolder stepHolder;
    public final ChipVerificationController controller;

    public SessionPair(StepHolder stepHolder, ChipVerificationController controller) {
        this.stepHolder = stepHolder;
        this.controller = controller;
    }
}
