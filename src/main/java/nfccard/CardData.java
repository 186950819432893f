package nfccard;

import crypto.des.CardDataUtils;

/**
 * The basic four items from the JPKI signing certificate: name, sex, birthday, address and the
 * alternative-character forms of name and address. A name with a bracketed part (［旧氏］) comes
 * without it, and the part is kept on its own.
 */
public class CardData {
    private final int resultCode;
    private final String resultMessage;
    private final byte[] name;
    private final byte[] bracketedName;
    private final byte[] sex;
    private final byte[] birthday;
    private final byte[] address;
    private final byte[] nameAlt;
    private final byte[] bracketedNameAlt;
    private final byte[] addressAlt;
    private final boolean hasBracketedName;

    public CardData(int code, String message, byte[] name, byte[] bracketedName, byte[] sex, byte[] birthday,
                    byte[] address, byte[] nameAlt, byte[] bracketedNameAlt, byte[] addressAlt,
                    boolean hasBracketedName) {
        this.resultCode = code;
        this.resultMessage = message;
        this.name = name;
        this.bracketedName = bracketedName;
        this.sex = sex;
        this.birthday = birthday;
        this.address = address;
        this.nameAlt = nameAlt;
        this.bracketedNameAlt = bracketedNameAlt;
        this.addressAlt = addressAlt;
        this.hasBracketedName = hasBracketedName;
    }

    /** YYYYMMDD. */
    public String getBirthday() {
        return (String) CardDataUtils.toStringValue(birthday);
    }

    public String getAddress() {
        return (String) CardDataUtils.toStringValue(address);
    }

    /** The name with its bracketed part removed, decoded. */
    public String getFullName() {
        return (String) CardDataUtils.toStringValue(name);
    }

    /** The part of the name before the first (half- or full-width) space; the whole name if none. */
    public String getSurname() {
        String full = getFullName();
        if (full == null) {
            return null;
        }
        int space = firstSpace(full);
        return space < 0 ? full : full.substring(0, space);
    }

    /** The part of the name after the first (half- or full-width) space; null if none. */
    public String getForename() {
        String full = getFullName();
        if (full == null) {
            return null;
        }
        int space = firstSpace(full);
        return space < 0 ? null : full.substring(space + 1).trim();
    }

    private static int firstSpace(String s) {
        int half = s.indexOf(' ');
        int full = s.indexOf('\u3000');
        if (half < 0) {
            return full;
        }
        return full < 0 ? half : Math.min(half, full);
    }
}
