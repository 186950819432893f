/*
 * Holds the data read from an identity document's IC chip: the face photo, text fields, and
 * bitmaps of name and address characters. Every field is final and set once by the constructor,
 * and only getters follow, so an instance cannot be changed through this class. The last five
 * constructor arguments fill the fields marked for residence cards only. Other documents still
 * have to pass values for those five.
 */
package asia.liquidinc.ekyc.applicant.external.result.chip;

import android.graphics.Bitmap;

import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;

import java.util.List;

public class LiquidChipData {

    private final LiquidDocumentType liquidDocumentType;

    private final Bitmap idFacePhoto;

    private final String name;

    private final String nameKana;

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through getNameExternalCharacters. The same holds for addressExternalCharacters.
     */
    private final List<Bitmap> nameExternalCharacters;

    /**
     * Dates are kept as strings exactly as passed, and nothing here parses or checks their format;
     * the same applies to expireDate.
     */
    private final String birthday;

    private final String address;

    private final List<Bitmap> addressExternalCharacters;

    private final String idNumber;

    private final String expireDate;

    private final Sex sex;

    private final String zipCode;

    // only residence card

    private final String residenceCardComprehensivePermission;

    private final String residenceCardIndividualPermission;

    /**
     * This is a primitive, so it always holds true or false, even for documents that are not
     * residence cards. Read it together with getLiquidDocumentType.
     */
    private final boolean residenceCardUpdateStatus;

    private final LiquidResidenceCardInfoType liquidResidenceCardInfoType;

    private final LiquidResidenceCardType liquidResidenceCardType;

    /**
     * Takes seventeen positional arguments, many of them adjacent Strings, so swapping two such as
     * name and nameKana still compiles. No argument is checked for null.
     */
    public LiquidChipData(
            LiquidDocumentType liquidDocumentType,
            Bitmap idFacePhoto,
            String name,
            String nameKana,
            List<Bitmap> nameExternalCharacters,
            String birthday,
            String address,
            List<Bitmap> addressExternalCharacters,
            String idNumber,
            String expireDate,
            Sex sex,
            String zipCode,
            String residenceCardComprehensivePermission,
            String residenceCardIndividualPermission,
            boolean residenceCardUpdateStatus,
            LiquidResidenceCardInfoType liquidResidenceCardInfoType,
            LiquidResidenceCardType liquidResidenceCardType
    ) {
        this.liquidDocumentType = liquidDocumentType;
        this.idFacePhoto = idFacePhoto;
        this.name = name;
        this.nameKana = nameKana;
        this.nameExternalCharacters = nameExternalCharacters;
        this.birthday = birthday;
        this.address = address;
        this.addressExternalCharacters = addressExternalCharacters;
        this.idNumber = idNumber;
        this.expireDate = expireDate;
        this.sex = sex;
        this.zipCode = zipCode;
        this.residenceCardComprehensivePermission = residenceCardComprehensivePermission;
        this.residenceCardIndividualPermission = residenceCardIndividualPermission;
        this.residenceCardUpdateStatus = residenceCardUpdateStatus;
        this.liquidResidenceCardInfoType = liquidResidenceCardInfoType;
        this.liquidResidenceCardType = liquidResidenceCardType;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's data too.
     */
    public List<Bitmap> getAddressExternalCharacters() {
        return addressExternalCharacters;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public Bitmap getIdFacePhoto() {
        return idFacePhoto;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public LiquidDocumentType getLiquidDocumentType() {
        return liquidDocumentType;
    }

    public LiquidResidenceCardInfoType getLiquidResidenceCardInfoType() {
        return liquidResidenceCardInfoType;
    }

    public LiquidResidenceCardType getLiquidResidenceCardType() {
        return liquidResidenceCardType;
    }

    public String getName() {
        return name;
    }

    public List<Bitmap> getNameExternalCharacters() {
        return nameExternalCharacters;
    }

    public String getNameKana() {
        return nameKana;
    }

    public String getResidenceCardComprehensivePermission() {
        return residenceCardComprehensivePermission;
    }

    public String getResidenceCardIndividualPermission() {
        return residenceCardIndividualPermission;
    }

    public Sex getSex() {
        return sex;
    }

    public String getZipCode() {
        return zipCode;
    }

    public boolean isResidenceCardUpdateStatus() {
        return residenceCardUpdateStatus;
    }
}
