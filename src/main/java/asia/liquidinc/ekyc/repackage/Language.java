package asia.liquidinc.ekyc.repackage;

/**
 * Language of a terms-of-use page or organization name, keyed in the server's reply by its
 * ISO 639-1 code (the value the SDK sends as X-Ekyc-Current-Language).
 */
public enum Language {
    JA("ja"),
    EN("en");

    public final String code;

    Language(String code) {
        this.code = code;
    }

    /**
     * Returns the language with this code, or null for a code the SDK does not know.
     */
    public static Language fromCode(String code) {
        for (Language language : values()) {
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }
}
