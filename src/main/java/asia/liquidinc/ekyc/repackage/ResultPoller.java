/*
 * Switches the verification state to the active step's alternate step when the document type's
 * ordinal is 1.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class ResultPoller {

    public final ResultCallbackHandler stateSource;

    public ResultPoller(ResultCallbackHandler stateSource) {
        this.stateSource = stateSource;
    }

    /**
     * Does nothing once errorInfo is set or when there is no active step; the active step must be
     * a ChipReadingFlow, or the cast throws ClassCastException.
     */
    public void pollResult() {
        VerificationState state = stateSource.state;
        if (state.errorInfo != null) {
            return;
        }

        Listener5 current = state.getActiveStep();
        if (current == null) {
            return;
        }

        Listener5 next = ((ChipReadingFlow) current).getAlternateState();

        if (next != null && state.documentType.ordinal() == 1) {
            state.currentStep = next;
            Objects.toString(next);
            state.eventLog.getClass();
        }
    }
}
