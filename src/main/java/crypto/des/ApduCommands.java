package crypto.des;

/**
 * Command APDUs sent by the card readers and CardChannel. SELECT commands use P2=0C (no FCI), so
 * the card answers with a status word only. AIDs and file IDs follow the public card
 * specifications; the driver licence's DF1 file IDs in particular should be checked on a real card.
 */
public final class ApduCommands {

    private ApduCommands() {
    }

    private static byte[] apdu(String hex) {
        return CardDataUtils.hexToBytes(hex);
    }

    // ---- Command headers completed by CardChannel ----

    /**
     * READ BINARY with Le=00. Not a constant: CardChannel writes the offset into bytes 2 and 3
     * before each send.
     */
    public static final byte[] READ_BINARY = apdu("00B0000000");

    /**
     * READ BINARY under secure messaging (CLA 08, Le in DO'96'). Bytes 2 and 3 take the offset.
     * Le is 0xF0: a multiple of 8, so each reply is one full padding block longer than its data,
     * and small enough for DO'86' to keep a one-byte length after 81.
     */
    public static final byte[] READ_BINARY_SECURE = apdu("08B00000039601F000");

    /** VERIFY header; CardChannel.verifyPin appends Lc and the ASCII PIN. */
    public static final byte[] VERIFY = apdu("00200080");

    /** GET CHALLENGE header; CardChannel.sendPayload appends Le. */
    public static final byte[] SEND_PAYLOAD = apdu("00840000");

    /** MUTUAL AUTHENTICATE header; CardChannel.selectApplet appends Lc=28, the data and Le. */
    public static final byte[] MUTUAL_AUTHENTICATE = apdu("00820000");

    // ---- JPKI AP (signing key) ----

    public static final byte[] SELECT_APPLICATION = apdu("00A4040C0AD392F000260100000001");
    /** Signing PIN EF. */
    public static final byte[] PIN_FILE = apdu("00A4020C02001B");
    /** Signing private key EF. */
    public static final byte[] SELECT_ENCRYPTION_APPLET = apdu("00A4020C02001A");
    /** COMPUTE DIGITAL SIGNATURE header; CardChannel.encryptData appends Lc, data and Le. */
    public static final byte[] ENCRYPT_DATA = apdu("802A0080");
    /** Signing certificate EF. */
    public static final byte[] PROFILE_FILE = apdu("00A4020C020001");

    // ---- My Number card: 券面AP, then 券面事項入力補助AP ----

    /** SELECT 券面AP. */
    public static final byte[] SELECT_APPLET = apdu("00A4040C0AD3921000310001010402");
    /** 券面AP PIN-B EF, verified with the 14-digit PIN-B. */
    public static final byte[] VERIFY_PIN = apdu("00A4020C020012");
    /** 券面AP front data (face photo and the card-surface fields). */
    public static final byte[] READ_FILE_1 = apdu("00A4020C020002");
    /** 券面AP signature file. */
    public static final byte[] READ_FILE_2 = apdu("00A4020C020003");
    /** SELECT 券面事項入力補助AP; sent alone, only its status word is checked. */
    public static final byte[] READ_FILE_3 = apdu("00A4040C0AD3921000310001010408");
    /** 券面事項入力補助AP PIN-B EF. */
    public static final byte[] VERIFY_PIN_2 = apdu("00A4020C020015");
    /** 券面事項入力補助AP basic four items (name, address, birthday, sex). */
    public static final byte[] READ_FILE_4 = apdu("00A4020C020002");
    /** 券面事項入力補助AP check code (DF31..DF33). */
    public static final byte[] READ_FILE_5 = apdu("00A4020C020005");
    /** 券面事項入力補助AP signature file. */
    public static final byte[] READ_FILE_6 = apdu("00A4020C020003");

    // ---- Driver licence ----

    public static final byte[] SELECT_MF = apdu("00A40000");
    /** PIN1 EF (IEF01); CardChannel.verifyPin selects it and then sends VERIFY. */
    public static final byte[] VERIFY_PIN1 = apdu("00A4020C020001");
    /** PIN2 EF (IEF02). */
    public static final byte[] VERIFY_PIN2 = apdu("00A4020C020002");
    /** MF/EF01 common data (tags 45, 46). */
    public static final byte[] READ_CARD_INFO = apdu("00A4020C022F01");
    public static final byte[] SELECT_DF1 = apdu("00A4040C10A0000002310100000000000000000000");
    /** DF1/EF03 external characters (外字). */
    public static final byte[] READ_FACE_DATA = apdu("00A4020C020003");
    /** DF1/EF05 external characters of changed entries (flag A0). */
    public static final byte[] READ_FACE_EXTRA_DATA = apdu("00A4020C020005");
    /** DF1/EF01 記載事項 without 本籍. */
    public static final byte[] READ_DATA_GROUPS = apdu("00A4020C020001");
    /** DF1/EF02 本籍. */
    public static final byte[] READ_SINGLE_FIELD = apdu("00A4020C020002");
    /** DF1/EF04 changed entries (flag 50). */
    public static final byte[] READ_CARD_DATA = apdu("00A4020C020004");
    /** DF1/EF07 changed 本籍 entries (flag AA). */
    public static final byte[] READ_CARD_EXTRAS = apdu("00A4020C020007");
    /** DF1/EF06 electronic signature. */
    public static final byte[] READ_SIGNATURE = apdu("00A4020C020006");
    public static final byte[] SELECT_DF2 = apdu("00A4040C10A0000002310200000000000000000000");
    /** DF2/EF01 photo (5F40). */
    public static final byte[] READ_VERIFICATION_DATA = apdu("00A4020C020001");

    // ---- Residence card ----

    public static final byte[] SelectMf = apdu("00A40000");
    /** MF/EF01 common data (C0). */
    public static final byte[] ReadCommonData = apdu("00A4020C020001");
    /** MF/EF02 card type (C1): "1" residence card, "2" special permanent resident certificate. */
    public static final byte[] ReadVersion = apdu("00A4020C020002");
    public static final byte[] SelectDf1 = apdu("00A4040C10D392F0004F02000000000000000000");
    /** DF1/EF01 card front image, TIFF (D0); read under secure messaging. */
    public static final byte[] ReadFrontImage = apdu("00A4020C020001");
    /** DF1/EF02 photo, JPEG 2000 (D1); read under secure messaging. */
    public static final byte[] ReadPhoto = apdu("00A4020C020002");
    public static final byte[] SelectDf2 = apdu("00A4040C10D392F0004F03000000000000000000");
    /** DF2/EF01 address on the back (D2, D3, D4). */
    public static final byte[] ReadCardKeys = apdu("00A4020C020001");
    /** DF2/EF02 comprehensive work permission (D5). */
    public static final byte[] ReadAdditionalFront = apdu("00A4020C020002");
    /** DF2/EF03 individual work permission (D6). */
    public static final byte[] ReadRearFace = apdu("00A4020C020003");
    /** DF2/EF04 application for extension of the period of stay (D7). */
    public static final byte[] ReadVerifyFlag = apdu("00A4020C020004");
    public static final byte[] SelectDf3 = apdu("00A4040C10D392F0004F04000000000000000000");
    /** DF3/EF01 check code (DA) and certificate (DB). */
    public static final byte[] ReadSignature = apdu("00A4020C020001");
}
