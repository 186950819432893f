package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;

/**
 * Chip reading result fields. Until they are filled, status is ERROR, message is empty and
 * verified is false.
 */
public class ChipResultData implements ChipDataStore {
    public final BitmapOperations provider;

    /**
     * Starting from ERROR means a result that was never completed does not read as success.
     */
    public static final ChipVerificationResultStatus DEFAULT_STATUS = ChipVerificationResultStatus.ERROR;

    public ChipVerificationResultStatus status = DEFAULT_STATUS;
    public String message = "";
    public boolean verified = false;

    public DocumentType documentType;
    public AutoVerificationResult autoVerificationResult;

    public String fullName;
    public String holderName;
    public String address;
    public String birthDate;
    public String idNumber;
    public String issueDate;
    public String expiryDate;
    public String nationality;
    public Bitmap photo;
    public byte[] signature;
    public String cardNumber;
    public AgeStatus cardInfo;
    public DocumentSubtype certificate;
    public byte[] chipData;
    public String photoCode;
    public String signatureCode;

    public Gender errorInfo;
    public byte[][] sodDataGroups;
    public byte[][] dataGroups;

    public ChipResultData(final BitmapOperations provider) {
        this.provider = provider;
    }

}
