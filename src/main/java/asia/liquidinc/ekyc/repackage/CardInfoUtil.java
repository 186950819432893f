package asia.liquidinc.ekyc.repackage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CardInfoUtil {

    /**
     * Type 1 throws DocumentException and type 2 throws ConfigException. Every other value passes.
     */
    public static void checkCardInfoType(int cardInfoType)
        throws ConfigException, DocumentException {
        if (1 == cardInfoType) {
            throw new DocumentException("Invalid residence card info type : " + cardInfoType);
        }

        if (2 == cardInfoType) {
            throw new ConfigException("Invalid residence card info type : " + cardInfoType);
        }
    }


    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used concurrently.
     * Output depends on the default locale.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());


    /**
     * Builds big-endian TIFF header bytes with the given values written into its tag fields as hex.
     *
     * @param dateStr decimal number written into three of the tag fields
     * @param cardInfoType value written into the last variable tag field
     * @return the header bytes
     */
    public static byte[] buildCardInfoBytes(String dateStr, int cardInfoType) {
        // dateStr must be a decimal int, or parseInt throws NumberFormatException. Hex is
        // unpadded, for example "200" becomes "c8".
        String code = Integer.toHexString(Integer.parseInt(dateStr));
        String type = Integer.toHexString(cardInfoType);

        // Each placeholder follows six zero hex digits, so a four-byte field keeps its width only
        // when the value is exactly two hex digits (16 to 255).
        String exifHex = String.format(
            "4D4D002A00000008000A0100000400000001000000%s0101000400000001000000%s0102000300000001000100000103000300000001000400000106000300000001000000000111000400000001000000860116000400000001000000%s0117000400000001000000%s011A00050000000100000001011B0005000000010000000100000000",
            code,
            code,
            code,
            type
        );

        // An odd-length string drops its last hex digit here.
        byte[] exifByte = new byte[exifHex.length() / 2];
        for (int i = 0; i < exifByte.length; i++) {
            exifByte[i] = (byte) Integer.parseInt(exifHex.substring(i * 2, (i + 1) * 2), 16);
        }
        return exifByte;
    }
}
