/*
 * Serializable result of reading a document: its number, issuer, raw data and a verified flag, all
 * fixed at construction. Two static helpers work on raw data. One maps the concrete RawData
 * subtype to a LiquidDocumentType, and the other checks that every external character carries an
 * image.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import asia.liquidinc.ekyc.applicant.external.DriverLicenseExternalCharacter;
import asia.liquidinc.ekyc.applicant.external.DriverLicenseRawData;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.RawData;
import asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData;

import java.io.Serializable;

public class DocumentRawResult implements Serializable {
    @NonNull
    public final String documentNumber;
    @NonNull
    public final String issuer;
    @NonNull
    public final RawData rawData;
    public final boolean verified;

    public DocumentRawResult(@NonNull String documentNumber, @NonNull String issuer, @NonNull RawData rawData, boolean verified) {
        this.documentNumber = documentNumber;
        this.issuer = issuer;
        this.rawData = rawData;
        this.verified = verified;
    }

    public static LiquidDocumentType getDocumentType(@NonNull RawData rawData) {
        if (rawData instanceof DriverLicenseRawData) {
            return LiquidDocumentType.DRIVER_LICENSE;
        }
        if (rawData instanceof MyNumberCardRawData) {
            return LiquidDocumentType.MY_NUMBER_CARD;
        }
        if (rawData instanceof ResidenceCardRawData) {
            return LiquidDocumentType.RESIDENCE_CARD;
        }
        // Any other RawData subtype has no matching type, so callers get null and must check for
        // it.
        return null;
    }

    public static boolean hasAllImages(DriverLicenseExternalCharacter[] jisx0208Items) {
        // A null array counts as complete, and so does an empty one. A single null entry, or a
        // single entry without an image, gives false; for example [a, b with no image] returns
        // false at b.
        if (jisx0208Items!= null) {
            for (DriverLicenseExternalCharacter externalCharacter : jisx0208Items) {
                if (externalCharacter == null) {
                    return false;
                }
                if (externalCharacter.getImage() == null) {
                    return false;
                }
            }
        }
        return true;
    }
}
