package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

/**
 * Payload that the retention startVerify stores for the verification calls: the additional upload
 * information and the covered parts, in the order the SDK passes them, as the
 * {@link LocalizedText} pair (text, description) that {@link PayloadHolder} holds.
 */
public class Payload extends LocalizedText {

    public Payload(@NonNull String uploadImageAdditionalInfo, @NonNull String coveredPcs) {
        super(uploadImageAdditionalInfo, coveredPcs);
    }
}
