package asia.liquidinc.ekyc.repackage;

/**
 * OCR result of an ID document as the server returns it (GET OCR result, parsed by
 * {@link IdDocumentParser}): the document type and seventeen text fields. The fields arrive
 * AES-encrypted and are decrypted in place by {@link FieldDecryptor#decryptAll}; optional ones stay
 * null when the server leaves them out.
 */
public class IdDocument {
    public final String type;
    public String name;
    public String birthday;
    public String address;
    public String idNumber;
    public String expireDate;
    public String nationality;
    public String sex;
    public String zipCode;
    public String addressPref;
    public String addressCity;
    public String addressOther;
    public String residentStatus;
    public String stayPeriod;
    public String stayExpireDate;
    public String permittedDate;
    public String kindOfPermission;
    public String employmentRestriction;

    public IdDocument(String type) {
        this.type = type;
    }
}
