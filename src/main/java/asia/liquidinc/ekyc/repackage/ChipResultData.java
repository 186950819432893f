/*
 * Holds one chip verification result as plain mutable public fields, which other code fills and
 * reads directly. Nothing here synchronizes access or checks the values.
 */
package asia.liquidinc.ekyc.repackage;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;

/**
 * Chip verification result store that LiquidSdk.handleChipVerificationResult reads (images as
 * bytes, decoded with bitmapDecoder). Until it is filled, status is ERROR, errorCode is empty and
 * hasPermission is false.
 */
public class ChipResultData implements ChipDataStore {
    /**
     * Set once in the constructor and used for turning the stored image bytes back into bitmaps.
     */
    public final ImageCompressor bitmapDecoder;

    public static final ChipVerificationResultStatus DEFAULT_STATUS = ChipVerificationResultStatus.ERROR;

    public ChipVerificationResultStatus status = DEFAULT_STATUS;
    public String errorCode = "";
    public boolean hasPermission = false;

    public DocumentType documentType;
    public AutoVerificationResult autoVerificationResult;

    public String name;
    public String nameReading;
    public String address;
    public String birthDate;
    public String holderInfo;
    public String issueDate;
    public String expiryDate;
    public String residenceStatus;
    public Bitmap extraImage;
    public byte[] frontImageBytes;
    public String permissionDetail;
    public AgeStatus residenceCardInfo;
    public DocumentSubtype residenceCardType;
    public byte[] portraitBytes;
    public String referenceId;
    public String referenceDetail;

    public Gender sex;
    public byte[][] nameImageBytes;
    public byte[][] addressImageBytes;

    public ChipResultData(final ImageCompressor provider) {
        this.bitmapDecoder = provider;
    }

}
