package crypto.des;

/**
 * Tags of the data objects the readers pick out of each card file, as upper-case hex (the keys
 * TlvParser returns). FACE_KEYS and FACE_EXTRA_KEYS are the keys of the external-character map.
 * Tags the readers name as literals are fixed by them; the rest follow the public card
 * specifications, and the driver licence's external-character and changed-entry tags should be
 * checked on a real card.
 */
public final class DataObjectTags {

    private DataObjectTags() {
    }

    // ---- Driver licence ----

    /** MF/EF01: specification version (45) and issue date (46). */
    public static final String[] CARD_INFO_TAGS = {"45", "46"};

    /** DF1/EF03: the external-character images. */
    public static final String[] FACE_TAGS = {"59", "5A"};
    public static final String[] FACE_KEYS = {"1", "2"};

    /** DF1/EF05: A0 is the "has entries" flag (11), followed by the external-character images. */
    public static final String[] FACE_EXTRA_TAGS = {"A0", "A1", "A2", "A3", "A4", "A5"};
    public static final String[] FACE_EXTRA_ITEM_TAGS = {"A1", "A2", "A3", "A4", "A5"};
    public static final String[] FACE_EXTRA_KEYS = {"3", "4", "5", "6", "7"};

    /** DF1/EF01 記載事項: 11-1B single fields, 1C-1F conditions, 20, 21, 22-33 licence dates. */
    public static final String[] DATA_GROUP_TAGS = {"11", "12", "13", "14", "15", "16", "17", "18", "19", "1A", "1B",
            "1C", "1D", "1E", "1F", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "2A", "2B", "2C",
            "2D", "2E", "2F", "30", "31", "32", "33"};
    /** 免許の条件 lines. */
    public static final String[] DATA_LINE_TAGS = {"1C", "1D", "1E", "1F"};
    /** 免許の年月日 per licence class. */
    public static final String[] SHOT_DATE_TAGS = {"22", "23", "24", "25", "26", "27", "28", "29", "2A", "2B", "2C",
            "2D", "2E", "2F", "30", "31", "32", "33"};

    /** DF1/EF02: 本籍. */
    public static final String[] SINGLE_FIELD_TAGS = {"41"};

    /** DF1/EF04 changed entries: 50 is the "has entries" flag (11). */
    public static final String[] CARD_DATA_TAGS = {"50", "51", "52", "53", "54", "55", "56", "57", "58"};
    public static final String[] CORRECT_INFORMATION_RECORD_TAGS_1 = {"51"};
    public static final String[] CORRECT_INFORMATION_TIMESTAMP_TAGS = {"52"};
    public static final String[] FITTINGS_TAGS = {"53"};
    public static final String[] VEHICLE_KIND_TAGS = {"54"};
    public static final String[] MODEL_TAGS = {"55"};
    public static final String[] CORRECT_INFORMATION_RECORD_TAGS_2 = {"56"};
    public static final String[] MAX_LOAD_TAGS = {"57"};
    public static final String[] WHEEL_BASE_TAGS = {"58"};

    /** DF1/EF07 changed 本籍 entries: AA is the "has entries" flag (11). */
    public static final String[] COMMENTABLE_TAGS = {"AA", "AB"};
    public static final String[] COMMENTABLE_ITEM_TAGS = {"AB"};

    /** DF1/EF06 electronic signature. */
    public static final String[] SIGNATURE_TAGS = {"B1", "B2", "B4", "B5", "B6"};

    /** DF2/EF01: the photo. */
    public static final String[] VERIFICATION_DATA_TAGS = {"5F40"};

    // ---- My Number card ----

    /** 券面AP front data; DF27 is the face photo. */
    public static final String[] FIRST_FILE_TAGS = {"DF21", "DF22", "DF23", "DF24", "DF25", "DF26", "DF27", "DF28",
            "DF29", "DF2A"};
    /** 券面AP signature file. */
    public static final String[] SECOND_FILE_TAGS = {"DF21", "DF22", "DF23", "DF24"};
    public static final String[] SECOND_FILE_SIGNED_TAGS = {"DF21", "DF22", "DF23", "DF24"};
    /** 券面事項入力補助AP basic four items: DF22 name, DF23 address, DF24 birthday, DF25 sex. */
    public static final String[] THIRD_FILE_TAGS = {"DF21", "DF22", "DF23", "DF24", "DF25"};
    public static final String[] THIRD_FILE_SIGNED_TAGS = {"DF21", "DF22", "DF23", "DF24", "DF25"};
    /** 券面事項入力補助AP check code. */
    public static final String[] FOURTH_FILE_TAGS = {"DF31", "DF32", "DF33"};
    /** 券面事項入力補助AP signature file. */
    public static final String[] FIFTH_FILE_TAGS = {"DF21", "DF22", "DF23", "DF24"};
    public static final String[] FIFTH_FILE_SIGNED_TAGS = {"DF21", "DF22", "DF23", "DF24"};

    // ---- Residence card ----

    public static final String[] CommonDataTags = {"C0"};
    /** Card type: "1" residence card, "2" special permanent resident certificate. */
    public static final String[] VersionTags = {"C1"};
    public static final String[] FrontImageTags = {"D0"};
    public static final String[] PhotoTags = {"D1"};
    /** Address on the back: D2 date, D3 address, D4 municipality code. */
    public static final String[] CardKeyTags = {"D2", "D3", "D4"};
    public static final String[] AdditionalFrontTags = {"D5"};
    public static final String[] RearFaceTags = {"D6"};
    public static final String[] VerifyFlagTags = {"D7"};
    /** DA check code (signature), DB certificate. */
    public static final String[] SignatureTags = {"DA", "DB"};
}
