package asia.liquidinc.ekyc.repackage;

/**
 * Wraps a driver licence or residence card read (from the chip or from the host's raw data) as the
 * DocumentData that the success handler stores and the document task sends. The chip screen calls
 * the fromX methods, the raw-data screen toDocumentData; both give the same DocumentData.
 */
public class ProfileMapper {
    public static DocumentData fromDriverLicense(DriverLicense driverLicense) {
        return new DocumentData(driverLicense);
    }

    public static DocumentData fromResidenceCard(ResidenceCard residenceCard) {
        return new DocumentData(residenceCard);
    }

    public static DocumentData toDocumentData(DriverLicense driverLicense) {
        return fromDriverLicense(driverLicense);
    }

    public static DocumentData toDocumentData(ResidenceCard residenceCard) {
        return fromResidenceCard(residenceCard);
    }
}
