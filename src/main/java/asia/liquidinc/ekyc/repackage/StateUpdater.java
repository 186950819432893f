/*
 * Adjusts the verification state held by the handler. The paused and finished flags are cleared
 * only when an active step exists, the document type has ordinal 1 and that step's ordinal is 3.
 */
package asia.liquidinc.ekyc.repackage;

public class StateUpdater implements Marker5 {
    public Logger log = ClientFactory.createLogger();
    public ResultCallbackHandler state;

    public StateUpdater(ResultCallbackHandler handler) {
        this.state = handler;
    }

    public void updateState() {
        VerificationState verification = this.state.state;
        if (verification.getActiveStep() == null) {
            verification.phase.ordinal();
        } else {
            DocumentType documentType = verification.documentType;
            // A missing active step, or any document type other than ordinal 1, changes no flag.
            if (documentType.ordinal() != 1) {
                Logger log = this.log;
                documentType.toString();
                log.getClass();
            } else if (((ChipReadingFlow) verification.getActiveStep()).ordinal() == 3) {
                verification.paused = false;
                verification.finished = false;
            }
        }
    }
}
