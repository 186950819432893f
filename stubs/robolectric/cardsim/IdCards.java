package cardsim;

import static crypto.des.ApduCommands.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Stand-in ID cards for a run (see {@link CardSimulator}): a driver licence, a My Number card and a residence card,
 * each with its own holder, its files in the encodings of the public card specifications (the licence's text in
 * JIS X 0208 and its dates as era + YYMMDD; the My Number card's text in UTF-8; the residence card's images
 * encrypted under secure messaging) and a JPEG 2000 face photo drawn here. Also the TLV helpers the card tests
 * build files with.
 */
public final class IdCards {
    /** The master file: files selected outside any application. */
    public static final byte[] MF = new byte[0];

    /** The driver licence holder. */
    public static final String LICENCE_NAME = "免許　太郎";
    public static final String LICENCE_ADDRESS = "東京都千代田区霞が関二丁目１番２号";
    /** 昭和60年4月12日 and 令和10年5月12日 on the card. */
    public static final String LICENCE_BIRTH = "1985-04-12";
    public static final String LICENCE_EXPIRY = "2028-05-12";
    public static final String LICENCE_NUMBER = "301234567890";
    public static final String LICENCE_PIN1 = "1234";
    public static final String LICENCE_PIN2 = "5678";

    /** The My Number card holder; the card's PIN B is birth date (YYMMDD) + expiry year + security code. */
    public static final String MY_NUMBER_NAME = "検証　次郎";
    public static final String MY_NUMBER_ADDRESS = "福岡県福岡市中央区天神一丁目８番１号";
    public static final String MY_NUMBER_BIRTH = "19900315";
    public static final String MY_NUMBER_SEX = "2";
    public static final String MY_NUMBER_EXPIRY = "20340315";
    public static final String MY_NUMBER_PIN_B = "900315" + "2034" + "4321";

    /** The residence card holder. */
    public static final String RESIDENCE_CARD_NUMBER = "AB12345678CD";
    public static final String RESIDENCE_ADDRESS = "神奈川県横浜市中区日本大通１";

    private IdCards() {
    }

    /** A driver licence whose PIN 1 has the given tries left; laid on the reader. */
    public static CardSimulator licence(int pin1Tries) {
        CardSimulator card = new CardSimulator();
        byte[] df1 = data(SELECT_DF1);
        byte[] df2 = data(SELECT_DF2);
        String pin1 = card.pin(MF, data(VERIFY_PIN1), LICENCE_PIN1, pin1Tries);
        String pin2 = card.pin(MF, data(VERIFY_PIN2), LICENCE_PIN2, 3);
        byte[] entries = cat(tlv(0x11, ascii("008")), tlv(0x12, jis(LICENCE_NAME)), tlv(0x16, ascii("3600412")),
                tlv(0x17, jis(LICENCE_ADDRESS)), tlv(0x18, ascii("5050412")), tlv(0x19, ascii("123456")),
                tlv(0x1A, ascii("2")), tlv(0x1B, ascii("5100512")), tlv(0x20, jis("東京都公安委員会")),
                tlv(0x21, ascii(LICENCE_NUMBER)));
        card.application(df1).application(df2)
                .file(MF, data(READ_CARD_INFO), cat(tlv(0x45, new byte[] {0x08}), tlv(0x46, new byte[] {0x20, 0x25})), null)
                .file(df1, data(READ_DATA_GROUPS), entries, pin1)
                .file(df1, data(READ_SINGLE_FIELD), tlv(0x41, jis("東京都千代田区霞が関２丁目")), pin1)
                .file(df2, data(READ_VERIFICATION_DATA), tlv(0x5F40, photo(new Color(180, 140, 110))), pin2);
        for (byte[] command : new byte[][] {READ_FACE_DATA, READ_FACE_EXTRA_DATA, READ_CARD_DATA, READ_CARD_EXTRAS, READ_SIGNATURE}) {
            card.file(df1, data(command), new byte[0], pin1);
        }
        return CardSimulator.current = card;
    }

    /** A My Number card with its PIN B; laid on the reader. */
    public static CardSimulator myNumberCard() {
        CardSimulator card = new CardSimulator();
        byte[] face = data(SELECT_APPLET);
        byte[] support = data(READ_FILE_3);
        String facePin = card.pin(face, data(VERIFY_PIN), MY_NUMBER_PIN_B, 10);
        String supportPin = card.pin(support, data(VERIFY_PIN_2), MY_NUMBER_PIN_B, 10);
        card.application(face).application(support)
                .file(face, data(READ_FILE_1), tlv(0xFF20, tlv(0xDF21, new byte[] {1}), tlv(0xDF27, photo(new Color(120, 150, 190))),
                        tlv(0xDF29, utf8(MY_NUMBER_EXPIRY))), facePin)
                .file(face, data(READ_FILE_2), tlv(0xFF20, tlv(0xDF21, pattern(16, 1))), facePin)
                .file(support, data(READ_FILE_4), tlv(0xFF20, tlv(0xDF21, new byte[] {1}), tlv(0xDF22, utf8(MY_NUMBER_NAME)),
                        tlv(0xDF23, utf8(MY_NUMBER_ADDRESS)), tlv(0xDF24, utf8(MY_NUMBER_BIRTH)), tlv(0xDF25, utf8(MY_NUMBER_SEX))), supportPin)
                .file(support, data(READ_FILE_5), tlv(0xFF20, tlv(0xDF31, pattern(32, 2)), tlv(0xDF33, pattern(8, 5))), supportPin)
                .file(support, data(READ_FILE_6), tlv(0xFF20, tlv(0xDF21, pattern(16, 4))), supportPin);
        return CardSimulator.current = card;
    }

    /** A residence card (card type "1") with its card number; laid on the reader. */
    public static CardSimulator residenceCard() {
        try {
            CardSimulator card = new CardSimulator().cardNumber(RESIDENCE_CARD_NUMBER, 3);
            byte[] df1 = data(SelectDf1);
            byte[] df2 = data(SelectDf2);
            byte[] df3 = data(SelectDf3);
            card.application(df1).application(df2).application(df3)
                    .file(MF, data(ReadCommonData), tlv(0xC0, utf8("0001")), null)
                    .file(MF, data(ReadVersion), tlv(0xC1, utf8("1")), null)
                    // The front image and photo files have fixed sizes: the TLV, then zero bytes.
                    .file(df1, data(ReadFrontImage), Arrays.copyOf(tlv(0xD0, image("tiff", new Color(230, 230, 220), 48, 30)), 7004), "secure")
                    .file(df1, data(ReadPhoto), Arrays.copyOf(tlv(0xD1, photo(new Color(160, 120, 100))), 3004), "secure")
                    .file(df2, data(ReadCardKeys), cat(tlv(0xD2, utf8("20240401")), tlv(0xD3, utf8(RESIDENCE_ADDRESS)),
                            tlv(0xD4, utf8("141011"))), null)
                    .file(df2, data(ReadAdditionalFront), tlv(0xD5, utf8("1")), null)
                    .file(df2, data(ReadRearFace), tlv(0xD6, utf8("1")), null)
                    .file(df2, data(ReadVerifyFlag), tlv(0xD7, utf8("0")), null)
                    .file(df3, data(ReadSignature), cat(tlv(0xDA, pattern(256, 17)), tlv(0xDB, pattern(600, 19))), null);
            return CardSimulator.current = card;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A face photo: a small JPEG 2000 image of one colour with a darker oval. */
    public static byte[] photo(Color colour) {
        return image("jpeg2000", colour, 24, 32);
    }

    private static byte[] image(String format, Color colour, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, width, height);
        g.setColor(colour.darker());
        g.fillOval(width / 4, height / 5, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(image, format, out)) {
                throw new IOException("no ImageIO writer for " + format);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** JIS X 0208 text: EUC-JP with the high bit of each byte cleared. */
    public static byte[] jis(String text) {
        byte[] euc = text.getBytes(Charset.forName("EUC-JP"));
        for (int i = 0; i < euc.length; i++) {
            euc[i] &= 0x7F;
        }
        return euc;
    }

    /** The data field of a SELECT command: the name the card keys the application or file on. */
    public static byte[] data(byte[] select) {
        return Arrays.copyOfRange(select, 5, select.length);
    }

    /** BER-TLV (and DER): a one- or two-byte tag, a short or 81/82 long length. */
    public static byte[] tlv(int tag, byte[]... parts) {
        byte[] value = cat(parts);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag);
        int n = value.length;
        if (n > 0xFF) {
            out.write(0x82);
            out.write(n >> 8);
        } else if (n > 0x7F) {
            out.write(0x81);
        }
        out.write(n);
        out.writeBytes(value);
        return out.toByteArray();
    }

    public static byte[] cat(byte[]... parts) {
        return CardSimulator.concat(parts);
    }

    public static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] ascii(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** Non-zero bytes that differ per seed. */
    public static byte[] pattern(int length, int seed) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (1 + (i * seed + seed) % 251);
        }
        return bytes;
    }
}
