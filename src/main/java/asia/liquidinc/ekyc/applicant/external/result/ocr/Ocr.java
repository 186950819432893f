/*
 * Holds the text fields read by OCR from an identity document, all as Strings, filled through
 * setters after creation with the implicit no-argument constructor. Every field starts as null and
 * stays null until its setter is called, so readers must handle null for any field that was not
 * filled. The address appears both whole and split into prefecture, city and remaining parts, and
 * no code here keeps these in step. toString writes out every field.
 */
package asia.liquidinc.ekyc.applicant.external.result.ocr;

/**
 * 識別したOCR結果を格納するクラスです。
 */

@SuppressWarnings("WeakerAccess")
public class Ocr {

    /**
     * The name is held as recognized, and unlike LiquidChipData there is no separate kana field.
     */
    private String name;
    private String birthday;
    private String address;
    private String idNumber;
    private String expireDate;
    private String nationality;
    /**
     * Sex is a plain String here, while LiquidChipData uses its Sex type, so values from the two
     * sources need converting before they can be compared.
     */
    private String sex;
    private String zipCode;
    private String addressPref;
    private String addressCity;
    private String addressOther;
    private String residentStatus;
    private String stayPeriod;
    private String stayExpireDate;
    private String permittedDate;
    private String kindOfPermission;
    private String employmentRestriction;

    /**
     * Getters return the stored value directly, which is null for any field not yet set.
     */
    public String getAddress() {
        return address;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public String getAddressOther() {
        return addressOther;
    }

    public String getAddressPref() {
        return addressPref;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmploymentRestriction() {
        return employmentRestriction;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getKindOfPermission() {
        return kindOfPermission;
    }

    public String getName() {
        return name;
    }

    public String getNationality() {
        return nationality;
    }

    public String getPermittedDate() {
        return permittedDate;
    }

    public String getResidentStatus() {
        return residentStatus;
    }

    public String getSex() {
        return sex;
    }

    public String getStayExpireDate() {
        return stayExpireDate;
    }

    public String getStayPeriod() {
        return stayPeriod;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Each setter replaces one field without validation or trimming, so an empty string and null
     * are both kept as given.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public void setAddressOther(String addressOther) {
        this.addressOther = addressOther;
    }

    public void setAddressPref(String addressPref) {
        this.addressPref = addressPref;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmploymentRestriction(String employmentRestriction) {
        this.employmentRestriction = employmentRestriction;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setKindOfPermission(String kindOfPermission) {
        this.kindOfPermission = kindOfPermission;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setPermittedDate(String permittedDate) {
        this.permittedDate = permittedDate;
    }

    public void setResidentStatus(String residentStatus) {
        this.residentStatus = residentStatus;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStayExpireDate(String stayExpireDate) {
        this.stayExpireDate = stayExpireDate;
    }

    public void setStayPeriod(String stayPeriod) {
        this.stayPeriod = stayPeriod;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Prints all seventeen fields in declaration order, each wrapped in single quotes.
     */
    @Override
    public String toString() {
        // A null field prints as 'null' inside the quotes, exactly like the four-letter text, so
        // the output cannot tell the two apart. For example, name set to null gives name='null'.
        return "Ocr{" +
                "name='" + name + '\'' +
                ", birthday='" + birthday + '\'' +
                ", address='" + address + '\'' +
                ", idNumber='" + idNumber + '\'' +
                ", expireDate='" + expireDate + '\'' +
                ", nationality='" + nationality + '\'' +
                ", sex='" + sex + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", addressPref='" + addressPref + '\'' +
                ", addressCity='" + addressCity + '\'' +
                ", addressOther='" + addressOther + '\'' +
                ", residentStatus='" + residentStatus + '\'' +
                ", stayPeriod='" + stayPeriod + '\'' +
                ", stayExpireDate='" + stayExpireDate + '\'' +
                ", permittedDate='" + permittedDate + '\'' +
                ", kindOfPermission='" + kindOfPermission + '\'' +
                ", employmentRestriction='" + employmentRestriction + '\'' +
                '}';
    }
}
