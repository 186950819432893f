/*
 * Mutable result record for a chip identification. Every new instance starts as a failure: ERROR
 * status, empty message, a false JpkiResult and evidence with all parts null. Holder details and
 * gender stay null until they are filled in.
 */
package asia.liquidinc.ekyc.repackage;

import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiResult;

public class ChipResultState implements ConfigMarker {
    public static final ChipIdentificationResultStatus DEFAULT_STATUS = ChipIdentificationResultStatus.ERROR;
    public static final JpkiResult DEFAULT_RESULT = new JpkiResult(false);
    /**
     * These defaults are single static instances. Each new state's fields point at the same
     * objects rather than at fresh copies.
     */
    public static final JpkiEvidence DEFAULT_EVIDENCE = new JpkiEvidence(null, null, null, null, null, null);

    /**
     * Starts out null, since it has no default.
     */
    public DocumentType errorSource;
    public ChipIdentificationResultStatus status = DEFAULT_STATUS;
    public String message = "";
    public JpkiResult jpkiResult = DEFAULT_RESULT;
    public JpkiEvidence jpkiEvidence = DEFAULT_EVIDENCE;
    public String name, address, issuer, expiryDate, birthDate, documentNo;
    public Gender gender;
    /** Holder info, reference id and reference detail reported with the identification result. */
    public String holderInfo, referenceId, referenceDetail;
}
