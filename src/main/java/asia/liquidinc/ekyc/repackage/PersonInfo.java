package asia.liquidinc.ekyc.repackage;

/**
 * Personal data returned by the JPKI signature check: name, name reading, birth date, sex and address.
 */
public class PersonInfo {
    public final String name;
    public final String kanaName;
    public final String birthdate;
    public final Gender sex;
    public final String address;

    public PersonInfo(String name, String kanaName, String birthdate, Gender sex, String address) {
        this.name = name;
        this.kanaName = kanaName;
        this.birthdate = birthdate;
        this.sex = sex;
        this.address = address;
    }
}
