package asia.liquidinc.ekyc.repackage;

/**
 * Personal data returned by the JPKI signature check, in the order of the answer's fields
 * (ApiClient.requestJpkiSignature): name, birth date, address, sex and zip code.
 */
public class PersonInfo {
    public final String name;
    public final String birthDate;
    public final String address;
    public final Gender sex;
    public final String zipCode;

    public PersonInfo(String name, String birthDate, String address, Gender sex, String zipCode) {
        this.name = name;
        this.birthDate = birthDate;
        this.address = address;
        this.sex = sex;
        this.zipCode = zipCode;
    }
}
