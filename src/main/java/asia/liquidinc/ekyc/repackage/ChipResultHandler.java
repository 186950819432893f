/*
 * Turns the end state of a chip read into the result returned to the caller. It takes the error
 * stored in the controller's session state and maps its reason ordinal to a
 * ChipVerificationResultStatus and an SE result code; a missing error counts as a user cancel.
 * When a document type is known, it may log one KPI event chosen from the reader status, the chip
 * info and the document type, tagged with that same code. It then clears every field of the shared
 * ChipResultData and writes the status, the code and the error details.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;

public class ChipResultHandler implements Marker11 {

    /**
     * Receives the KPI event. It is cast to EventSink for logging, and it is also passed to
     * ErrorEventResolver for the expired-chip report.
     */
    public final ChipSession callback;
    /**
     * Only used to reach the session state, through a cast to ChipVerificationController.
     */
    public final Listener sessionHolder;
    /**
     * The result object that handleResult wipes and refills on every call.
     */
    public final ChipDataStore resultHolder;

    public ChipResultHandler(
            final ChipSession callback,
            final Listener sessionHolder,
            final ChipDataStore resultHolder) {

        this.callback = callback;
        this.sessionHolder = sessionHolder;
        this.resultHolder = resultHolder;
    }

    /**
     * Requires sessionHolder to be a ChipVerificationController and resultHolder a
     * ChipResultData, and callback a ChipSessionImpl whenever an event is logged; any other
     * implementation fails with ClassCastException. The session state is only read, never changed.
     */
    public void handleResult() {
        final EkycSessionState contextHolder = ((ChipVerificationController) sessionHolder).state;
        // The recorded error sits in the state's frontImage field. A null value there is treated
        // as a user cancel below.
        final ErrorInfo2 error = contextHolder.frontImage;

        // Every branch assigns both locals, so the compiler's definite-assignment check rejects a
        // new case that forgets one.
        String resultCode;
        ChipVerificationResultStatus resultStatus;
        if (error == null) {
            // SE80001 is used only for this no-error case.
            resultStatus = ChipVerificationResultStatus.USER_CANCEL;
            resultCode = "SE80001";
        } else {
            // the error reason is mapped by its ordinal
            switch (error.reason.ordinal()) {
                // Case labels are ordinals of the reason enum. Inserting or reordering constants
                // in that enum shifts every mapping here without a compile error.
                case 3:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_NOT_AVAILABLE;
                    resultCode = "SE22001";
                    break;
                // Ordinals 15 and 16 share MAINTENANCE, and 17 and 18 share
                // PERMISSION_NOT_ALLOWED. Only the result code tells each pair apart.
                case 15:
                    resultStatus = ChipVerificationResultStatus.MAINTENANCE;
                    resultCode = "SE10001";
                    break;
                case 16:
                    resultStatus = ChipVerificationResultStatus.MAINTENANCE;
                    resultCode = "SE10002";
                    break;
                case 17:
                    resultStatus = ChipVerificationResultStatus.PERMISSION_NOT_ALLOWED;
                    resultCode = "SE10012";
                    break;
                case 18:
                    resultStatus = ChipVerificationResultStatus.PERMISSION_NOT_ALLOWED;
                    resultCode = "SE10011";
                    break;
                // Ordinals 19 and 20 separate a screen timeout (SE10021) from a session timeout
                // (SE10022).
                case 19:
                    resultStatus = ChipVerificationResultStatus.SCREEN_TIMEOUT;
                    resultCode = "SE10021";
                    break;
                case 20:
                    resultStatus = ChipVerificationResultStatus.SESSION_TIMEOUT;
                    resultCode = "SE10022";
                    break;
                case 22:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE90001";
                    break;
                case 23:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE94002";
                    break;
                case 24:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE94003";
                    break;
                case 25:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE94004";
                    break;
                // Ordinals 26 and 39 mark unsupported camera and unsupported NFC, with the codes
                // SE99999 and SE99998.
                case 26:
                    resultStatus = ChipVerificationResultStatus.UNSUPPORTED_DEVICE_CAMERA;
                    resultCode = "SE99999";
                    break;
                case 27:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE94007";
                    break;
                case 28:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE90003";
                    break;
                // Ordinals 29 and 30 fall through to one mapping, so either gives IC_CHIP_LOCKED
                // with SE20001.
                case 29:
                case 30:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_LOCKED;
                    resultCode = "SE20001";
                    break;
                case 31:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_SPECIAL;
                    resultCode = "SE21001";
                    break;
                case 32:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_SPECIAL_RESIDENCE;
                    resultCode = "SE21101";
                    break;
                // Ordinals 33 and 68 share SE21201. Ordinals 49 and 69 give the same
                // IC_CHIP_VERIFICATION_FAILURE status but with SE21203 and SE21202.
                case 33:
                case 68:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_VERIFICATION_FAILURE;
                    resultCode = "SE21201";
                    break;
                case 34:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_SPECIAL_RESIDENCE;
                    resultCode = "SE21102";
                    break;
                case 35:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_SPECIAL_RESIDENCE;
                    resultCode = "SE21103";
                    break;
                case 36:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_NO_EXTERNAL_CHARACTERS;
                    resultCode = "SE23001";
                    break;
                case 37:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE91018";
                    break;
                case 38:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_EXPIRED;
                    resultCode = "SE21205";
                    // For an expired chip, a read error with code IC21205 is also reported through
                    // ErrorEventResolver, but only when a document type is known. This is in
                    // addition to any KPI event logged below.
                    if (null != contextHolder.documentType) {
                        ErrorEventResolver.reportReadError(
                                callback, contextHolder.documentType, contextHolder.reader, contextHolder.chipInfo, "IC21205");
                    }
                    break;
                case 39:
                    resultStatus = ChipVerificationResultStatus.UNSUPPORTED_DEVICE_NFC;
                    resultCode = "SE99998";
                    break;
                // SE90000 is the starting code. Only DRIVER_LICENSE (SE91026) and MY_NUMBER_CARD
                // (SE91025) replace it, so a residence card or a null type keeps SE90000.
                case 48:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE90000";
                    if (contextHolder.documentType != null) {
                        switch (contextHolder.documentType) {
                            case DRIVER_LICENSE:
                                resultCode = "SE91026";
                                break;
                            case MY_NUMBER_CARD:
                                resultCode = "SE91025";
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 49:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_VERIFICATION_FAILURE;
                    resultCode = "SE21203";
                    break;
                case 50:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_PIN_FAILURE;
                    resultCode = "SE20005";
                    break;
                case 61:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE91021";
                    break;
                case 66:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE91032";
                    break;
                case 67:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_UNUSUAL_UPDATED;
                    resultCode = "SE21011";
                    break;
                case 69:
                    resultStatus = ChipVerificationResultStatus.IC_CHIP_VERIFICATION_FAILURE;
                    resultCode = "SE21202";
                    break;
                // Any ordinal not listed, such as 0, 1, 2 or 40, ends as ERROR with SE90000.
                default:
                    resultStatus = ChipVerificationResultStatus.ERROR;
                    resultCode = "SE90000";
                    break;
            }
        }

        final DocumentType documentType = contextHolder.documentType;
        final StatusCode chipStatus = contextHolder.reader;
        final DocumentRawResult chipInfo = contextHolder.chipInfo;
        // Without a document type no KPI event is logged, and only the result object is written.
        if (documentType != null) {
            EventCode chipEvent = null;
            // First pattern: there is no chip info but there is a reader status. Reader ordinals
            // 0, 1, 2, 3 and 4 select the HE1, HE2, TO1, CH1 and TO2 events, each with its own
            // variant per document type.
            if (chipInfo == null && chipStatus != null) {
                switch (chipStatus.ordinal()) {
                    case 0:
                        // A document type other than the three listed leaves chipEvent null, so
                        // nothing is logged. The same holds in the other inner switches.
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_HE1_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_HE1_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_HE1_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                    case 1:
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_HE2_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_HE2_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_HE2_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                    case 3:
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_CH1_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_CH1_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_CH1_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                    case 2:
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_TO1_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_TO1_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_TO1_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                    case 4:
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_TO2_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_TO2_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_TO2_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                }
            } else if (chipInfo != null && !chipInfo.verified && chipStatus != null) {
                switch (chipStatus.ordinal()) {
                    case 0:
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_HE3_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_HE3_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_HE3_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                    case 2:
                        switch (documentType) {
                            case MY_NUMBER_CARD:
                                chipEvent = EventCode.EVENT_CHIP_TO3_FUNCTION_INTERFACE_ERROR_MY_NUMBER_CARD;
                                break;
                            case DRIVER_LICENSE:
                                chipEvent = EventCode.EVENT_CHIP_TO3_FUNCTION_INTERFACE_ERROR_DRIVER_LICENSE;
                                break;
                            case RESIDENCE_CARD:
                                chipEvent = EventCode.EVENT_CHIP_TO3_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
                                break;
                        }
                        break;
                }
            } else if (chipInfo != null && chipInfo.verified && chipStatus != null
                    && chipStatus.ordinal() == 2
                    && documentType.equals(DocumentType.RESIDENCE_CARD)) {
                chipEvent = EventCode.EVENT_CHIP_TO4_FUNCTION_INTERFACE_ERROR_RESIDENCE_CARD;
            }
            // The event carries the resultCode computed above. For example, unverified
            // MY_NUMBER_CARD info with reader ordinal 0 and error ordinal 49 logs the HE3
            // MY_NUMBER_CARD event with SE21203.
            if (null != chipEvent) {
                final ResultPair3 eventData = EventResultFactory.create(chipEvent, resultCode);
                ((EventSink) callback).logKpi(eventData);
            }
        }

        // Every field is cleared before status and code are set, so no field keeps a value from an
        // earlier use of the same object.
        final ChipResultData result = (ChipResultData) resultHolder;
        result.documentType = null;
        result.autoVerificationResult = null;
        result.name = null;
        result.nameReading = null;
        result.address = null;
        result.birthDate = null;
        result.holderInfo = null;
        result.issueDate = null;
        result.expiryDate = null;
        result.residenceStatus = null;
        result.extraImage = null;
        result.frontImageBytes = null;
        result.permissionDetail = null;
        result.residenceCardInfo = null;
        result.residenceCardType = null;
        result.hasPermission = false;
        result.portraitBytes = null;
        result.sex = null;
        result.nameImageBytes = null;
        result.addressImageBytes = null;
        result.referenceId = null;
        result.referenceDetail = null;
        // Only status, errorCode and the two reference fields receive values. All document data
        // stays null, so this result carries no read data.
        result.status = resultStatus;
        result.errorCode = resultCode;
        // With an error, referenceId and referenceDetail carry its message and detail; on user
        // cancel they stay null.
        if (error != null) {
            result.referenceId = error.message;
            result.referenceDetail = error.detail;
        }
    }
}
