/*
 * Holds personal data read from a card chip. Each field is copied from a CardInfoBuilder through
 * the builder's static getters.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipCardInfo {
  public String name;
  /**
   * The gender is typed as LogLevel and is copied as-is from the builder.
   */
  public LogLevel gender;
  public String birthDate;
  public String address;
  public String number;
  public String expiry;
  public String nationality;

  /**
   * All seven fields are copied once, at construction. Later assignments to the builder's fields
   * do not reach this object.
   */
  public ChipCardInfo(CardInfoBuilder builder) {
    this.name = CardInfoBuilder.getName(builder);
    this.gender = CardInfoBuilder.getGender(builder);
    this.birthDate = CardInfoBuilder.getBirthDate(builder);
    this.address = CardInfoBuilder.getAddress(builder);
    this.number = CardInfoBuilder.getNumber(builder);
    this.expiry = CardInfoBuilder.getExpiry(builder);
    this.nationality = CardInfoBuilder.getNationality(builder);
  }

  /**
   * Its public fields can be set directly before it is passed to the ChipCardInfo constructor.
   */
  public static class CardInfoBuilder {
    public String name;
    public LogLevel gender;
    public String birthDate;
    public String address;
    public String number;
    public String expiry;
    public String nationality;

    /**
     * Only name, gender, number and expiry are set here. birthDate, address and nationality stay
     * null unless they are assigned on the public fields, and they reach ChipCardInfo as null
     * otherwise.
     */
    public CardInfoBuilder(String name, LogLevel gender, String number, String expiry) {
      this.name = name;
      this.gender = gender;
      this.number = number;
      this.expiry = expiry;
    }

    public static String getName(CardInfoBuilder builder) {
      return builder.name;
    }

    public static LogLevel getGender(CardInfoBuilder builder) {
      return builder.gender;
    }

    public static String getBirthDate(CardInfoBuilder builder) {
      return builder.birthDate;
    }

    public static String getAddress(CardInfoBuilder builder) {
      return builder.address;
    }

    public static String getNumber(CardInfoBuilder builder) {
      return builder.number;
    }

    public static String getExpiry(CardInfoBuilder builder) {
      return builder.expiry;
    }

    public static String getNationality(CardInfoBuilder builder) {
      return builder.nationality;
    }
  }
}
