/*
 * Records the state of a chip verification session: the document type, the externally read chip
 * data and the latest error. Both error paths store an ErrorInfo2 as the state's frontImage, which
 * replaces any earlier error, and log recoverable codes through the callback. setRequest reads the
 * document type and reader already held in the state, so setDocumentType and the reader must be
 * set first. A failed check throws and leaves the stored value unchanged.
 */
package asia.liquidinc.ekyc.repackage;

import android.text.TextUtils;

import asia.liquidinc.ekyc.applicant.external.DriverLicenseRawData;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.RawData;
import asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData;

public class ChipVerificationController extends SessionStateHolder implements Listener {

    public ResultTarget callback;

    /**
     * The callback must also be an EventSink whenever a recoverable error is recorded, because
     * both setError methods cast it for logging.
     */
    public ChipVerificationController(ResultTarget callback) {
        this.state = new EkycSessionState();
        this.callback = callback;
    }

    /**
     * Records the error as the read error. Recoverable codes are also logged as
     * warnings with an empty detail.
     */
    public void setError(ErrorCode identity) {
        ErrorCode errCode = (ErrorCode) identity;
        this.state.frontImage = new ErrorInfo2(errCode);
        if (errCode.isRecoverable()) {
            ((EventSink) callback).logWarning(errCode.name(), "");
        }
    }

    /**
     * Records the error with its cause; recoverable codes are logged as errors with the throwable
     * attached.
     */
    public void setError(ErrorCode identity, Throwable throwable) {
        ErrorCode errCode = (ErrorCode) identity;
        // Only a ErrorInfo3 supplies message and detail; other throwables leave them unset.
        ErrorInfo2 ei = new ErrorInfo2(errCode);
        if (throwable instanceof ErrorInfo3) {
            ei.message = ((ErrorInfo3) throwable).getErrorCode();
            ei.detail = ((ErrorInfo3) throwable).getErrorMessage();
        }
        this.state.frontImage = ei;

        if (errCode.isRecoverable()) {
            ((EventSink) callback).logError(errCode.name(), throwable);
        }
    }

    /** The camera screen's name for setError(ErrorCode): records the camera error. */
    public void onError(ErrorCode errorCode) {
        setError(errorCode);
    }

    /** The back-side upload's name for setError(ErrorCode, Throwable). */
    public void onResultError(ErrorCode errorCode, Throwable throwable) {
        setError(errorCode, throwable);
    }

    /**
     * Accepts only the first three DocumentType constants, by ordinal, so reordering that enum
     * changes which types pass; any other type throws EkycException.
     */
    public void setDocumentType(DocumentType documentType) throws EkycException {
        int ordinal = documentType.ordinal();
        boolean isSupported = ordinal == 0 || ordinal == 1 || ordinal == 2;

        // サポートしていない書類タイプの場合
        if (!isSupported) {
            throw new EkycException("chip function is not support document type : " + documentType);
        }

        this.state.documentType = documentType;
    }

    /**
     * Throws InvalidDataException on any failed check; chipInfo is assigned only at the end, after
     * every check has passed.
     */
    public void setRequest(DocumentRawResult request) throws InvalidDataException {
        if (request != null) {
            boolean isValidated;

            // Common fields come first: an empty document number or issuer, or missing rawData,
            // fails before any per-type check.
            if (
                    !TextUtils.isEmpty(request.documentNumber) &&
                            !TextUtils.isEmpty(request.issuer) &&
                            request.rawData != null
            ) {
                final RawData rawData = request.rawData;
                // The concrete RawData type decides which fields are required; any other subtype
                // fails validation.
                if (rawData instanceof DriverLicenseRawData) {
                    // 運転免許証
                    final DriverLicenseRawData data = (DriverLicenseRawData) rawData;
                    isValidated = !TextUtils.isEmpty(data.getLicenseEntriesRawData())
                            && !TextUtils.isEmpty(data.getRegisteredDomicileRawData())
                            && !TextUtils.isEmpty(data.getPhotoRawData())
                            && data.getPhoto() != null
                            && !TextUtils.isEmpty(data.getIdNumber())
                            && DocumentRawResult.hasAllImages(data.getExternalCharacterName())
                            && DocumentRawResult.hasAllImages(data.getExternalCharacterAddress())
                            && DocumentRawResult.hasAllImages(data.getExternalCharacterNewName())
                            && DocumentRawResult.hasAllImages(data.getExternalCharacterNewAddress());
                } else if (rawData instanceof MyNumberCardRawData) {
                    // マイナンバーカード
                    final MyNumberCardRawData data = (MyNumberCardRawData) rawData;
                    isValidated = !TextUtils.isEmpty(data.getRawData())
                            && !TextUtils.isEmpty(data.getExpireDate())
                            && data.getPhoto() != null;
                } else if (rawData instanceof ResidenceCardRawData) {
                    // 在留カード
                    final ResidenceCardRawData data = (ResidenceCardRawData) rawData;
                    isValidated = !TextUtils.isEmpty(data.getRawData())
                            && data.getPhoto() != null
                            && data.getFrontDocumentImage() != null
                            && data.getResidenceCardInfoType() != null
                            && data.getResidenceCardType() != null;
                } else {
                    isValidated = false;
                }
            } else {
                isValidated = false;
            }
            if (!isValidated) {
                throw new InvalidDataException("invalid extraneous chip data");
            }
        }

        // This second stage matches the reader to the request. For example, a verified request
        // with reader ordinal 2 and RESIDENCE_CARD is stored. With reader ordinal 0 it throws
        // unsupported verification method, and with reader 2 and any other type it throws
        // unsupported documentType.
        final DocumentType documentType = state.documentType;
        final StatusCode verificationMethod = state.reader;
        // With no request, reader ordinals 0 to 4 are allowed, and chipInfo is then set to null.
        if (request == null) {
            int ordinal = verificationMethod.ordinal();
            if (ordinal != 0 && ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4) {
                throw new InvalidDataException("unsupported verification method");
            }
        } else if (!request.verified) {
            int ordinal = verificationMethod.ordinal();
            if (ordinal != 0 && ordinal != 2) {
                throw new InvalidDataException("unsupported verification method");
            }
        } else {
            if (verificationMethod.ordinal() != 2) {
                throw new InvalidDataException("unsupported verification method");
            }
            if (documentType != DocumentType.RESIDENCE_CARD) {
                throw new InvalidDataException("unsupported documentType");
            }
        }
        state.chipInfo = request;
    }

    /**
     * Marks the stored error retryable. An error must have been recorded first, since frontImage
     * is used without a null check.
     */
    public void markCompleted() {
        state.frontImage.retryable = true;
    }
}
