/*
 * On a state change, resets the session's errorShown and readStarted flags when the current step
 * is at ordinal 3. The step enum used to read that ordinal depends on the session's document type.
 */
package asia.liquidinc.ekyc.repackage;

public class StateChangeHandler implements MarkerInterfaceV {

    public Logger logger = ClientFactory.createLogger();

    public Listener holder;

    public StateChangeHandler(Listener holder) {
        this.holder = holder;
    }

    public void onStateChanged() {
        // The cast requires the holder to be a ChipVerificationController.
        EkycSessionState session = ((ChipVerificationController) this.holder).state;
        if (session.currentState() == null) {
            session.phase.ordinal();
        } else {
            DocumentType documentType = session.documentType;
            // Document type ordinals 0, 1 and 2 each cast the current step to a different enum:
            // ChipFlowStep, ChipReadingStep2 and ChipReadingStep. Any other ordinal only touches
            // the logger. For ordinal 0, step ordinal 3 is CHIP_READING_EXPLANATION_FIRST.
            int ordinal = documentType.ordinal();
            if (ordinal == 0) {
                if (((ChipFlowStep) session.currentState()).ordinal() == 3) {
                    session.errorShown = false;
                    session.readStarted = false;
                }
            } else if (ordinal == 1) {
                if (((ChipReadingStep2) session.currentState()).ordinal() == 3) {
                    session.errorShown = false;
                    session.readStarted = false;
                }
            } else if (ordinal != 2) {
                documentType.toString();
                this.logger.getClass();
            } else if (((ChipReadingStep) session.currentState()).ordinal() == 3) {
                session.errorShown = false;
                session.readStarted = false;
            }
        }
    }
}
