package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;

/**
 * Writes a finished chip read into the chip-verification store (ReaderHolder's ChipResultData) as a
 * success: the document type of the session, the identity the server read from the document, and
 * the photo and front image of the document that was read. The counterpart of ChipResultHandler, which writes the error or cancel outcome.
 */
public class ChipResultUpdater {
    public final Listener controller;
    public final StepHolder documentHolder;
    public final FrameBuffer frameBuffer;
    public final ResultHolder3 timer;
    public final ChipDataStore dataStore;
    public final ChipSession eventSink;

    public ChipResultUpdater(Listener controller, StepHolder documentHolder, FrameBuffer frameBuffer,
                             ResultHolder3 timer, ChipDataStore dataStore, ChipSession eventSink) {
        this.controller = controller;
        this.documentHolder = documentHolder;
        this.frameBuffer = frameBuffer;
        this.timer = timer;
        this.dataStore = dataStore;
        this.eventSink = eventSink;
    }

    /**
     * controller must be a ChipVerificationController and dataStore a ChipResultData, or the casts
     * throw. Without a stored document only the status and type are written.
     */
    public void onSuccess() {
        EkycSessionState state = ((ChipVerificationController) controller).state;
        ChipResultData result = (ChipResultData) dataStore;
        result.status = ChipVerificationResultStatus.SUCCESS;
        result.errorCode = "";
        result.documentType = state.documentType;
        result.referenceId = null;
        result.referenceDetail = null;
        // The identity the server read from the document, stored by the sending step.
        if (state.session instanceof DocumentResponse.Identity) {
            DocumentResponse.Identity identity = (DocumentResponse.Identity) state.session;
            // The store's fields stand at LiquidChipData's positions (handleChipVerificationResult):
            // "address" is the birthday's, "birthDate" the address's and "holderInfo" the zip code's.
            result.name = identity.name;
            result.nameReading = identity.nameKana;
            result.address = identity.birthDate;
            result.birthDate = identity.address;
            result.expiryDate = identity.expireDate;
            result.holderInfo = identity.zipCode;
            // Sex codes as the chip identification reads them: 1, 2 and 9.
            result.sex = "1".equals(identity.sex) ? Gender.MALE : "2".equals(identity.sex) ? Gender.FEMALE
                    : "9".equals(identity.sex) ? Gender.OTHERS : null;
        }
        DocumentData document = documentHolder.step;
        if (document != null) {
            result.portraitBytes = document.getPhoto();
            result.frontImageBytes = document.residenceCard != null ? document.residenceCard.frontImage : null;
        }
    }

    /** Same as onSuccess (the name the chip capture screen uses when it keeps the result). */
    public void save() {
        onSuccess();
    }
}
