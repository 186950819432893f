package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;

/**
 * Driver's licence data read from the chip or converted from the raw data: the three raw data files,
 * document number and issuer, the new name, reading and address when changed, the ID number, the photo
 * and the external-character images of name and address.
 */
public class DriverLicense {
    public final String licenseEntriesRawData;
    public final String registeredDomicileRawData;
    public final String photoRawData;
    public final String documentNumber;
    public final String issuer;
    public final String newName;
    public final String newNameKana;
    public final String newAddress;
    public final String idNumber;
    public final byte[] photo;
    public final ArrayList<byte[]> nameImages;
    public final ArrayList<byte[]> addressImages;

    public DriverLicense(String licenseEntriesRawData, String registeredDomicileRawData, String photoRawData, String documentNumber, String issuer, String newName, String newNameKana, String newAddress, String idNumber, byte[] photo, ArrayList<byte[]> nameImages, ArrayList<byte[]> addressImages) {
        this.licenseEntriesRawData = licenseEntriesRawData;
        this.registeredDomicileRawData = registeredDomicileRawData;
        this.photoRawData = photoRawData;
        this.documentNumber = documentNumber;
        this.issuer = issuer;
        this.newName = newName;
        this.newNameKana = newNameKana;
        this.newAddress = newAddress;
        this.idNumber = idNumber;
        this.photo = photo;
        this.nameImages = nameImages;
        this.addressImages = addressImages;
    }
}
