package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.RawData;

/**
 * The chip data the host app hands to verifyIdChip and verifyIdChipExcludeBack: the chip data key,
 * the MRZ, the raw data read outside the SDK and the exclude-back flag, in the DocumentRawResult
 * fields (documentNumber, issuer, rawData, verified) that the chip screens read.
 */
public class ExternalChipData extends DocumentRawResult {

    public ExternalChipData(@NonNull String chipDataKey, @NonNull String mrz, @NonNull RawData rawData, boolean excludeBack) {
        super(chipDataKey, mrz, rawData, excludeBack);
    }

    /**
     * The document type of the raw data's class, or null for any other class
     * ({@link DocumentRawResult#getDocumentType}).
     */
    public static LiquidDocumentType detectDocumentType(@NonNull RawData rawData) {
        return getDocumentType(rawData);
    }
}
