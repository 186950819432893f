package asia.liquidinc.ekyc.repackage;

/**
 * The basic personal information of a My Number card: card number, surname, forename, birthday and
 * address.
 */
public class BasicInfoRecord {
    public final String cardNumber;
    public final String surname;
    public final String forename;
    public final String birthday;
    public final String address;

    public BasicInfoRecord(String cardNumber, String surname, String forename, String birthday, String address) {
        this.cardNumber = cardNumber;
        this.surname = surname;
        this.forename = forename;
        this.birthday = birthday;
        this.address = address;
    }
}
