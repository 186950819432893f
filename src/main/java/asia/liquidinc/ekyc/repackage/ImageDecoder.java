/*
 * Converts chip image data to JPEG bytes. JPEG 2000 is decoded in memory through JP2Decoder. TIFF
 * goes through a fixed temp.tiff file in the cache directory, because TiffBitmapFactory is given a
 * file path. decodeWithSize puts a header built from the card info and the data length in front of
 * the raw data and decodes the result as TIFF. Failures surface as a MessageException carrying the
 * cause's message.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.graphics.Bitmap;

import com.gemalto.jp2.JP2Decoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.IllegalFormatException;

import org.beyka.tiffbitmapfactory.TiffBitmapFactory;

public class ImageDecoder implements ImageDecodeContract {

    /**
     * Every decodeTiff call on this instance reuses this path.
     */
    public final File tempFile;

    public ImageDecoder(Context context) {
        tempFile = new File(context.getCacheDir(), "temp.tiff");
    }

    public byte[] decodeJp2(byte[] bytes) throws MessageException {
        try {
            JP2Decoder jp2Decoder = new JP2Decoder(bytes);
            Bitmap bitmap = jp2Decoder.decode();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality setting, so the least detail is lost in the
            // conversion.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new MessageException(e.getMessage());
        }
    }

    public byte[] decodeTiff(byte[] bytes) throws MessageException {
        try {
            // Removes a leftover file first; if it cannot be removed, decoding stops with an
            // error.
            if (tempFile.exists() && !tempFile.delete()) {
                throw new MessageException("Delete failed, temp file.");
            }
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            // The stream is closed even if the write fails.
            try {
                outputStream.write(bytes);
            } finally {
                outputStream.close();
            }
            Bitmap bitmap = TiffBitmapFactory.decodePath(tempFile.getAbsolutePath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            // Removed after a successful decode. If an exception occurs first, the file stays
            // until the next call's delete check.
            tempFile.delete();

            return out.toByteArray();
        } catch (Exception e) {
            throw new MessageException(e.getMessage());
        }
    }

    public byte[] decodeWithSize(byte[] bitmap, String cardInfo) throws MessageException {
        // Null or empty data and null card info are rejected before any header is built.
        if (cardInfo == null || bitmap == null || bitmap.length == 0) {
            throw new MessageException(
                "Invalid arguments : bitmap " + bitmap + ", size " + cardInfo);
        }
        try {
            // The header bytes are written before the data, so the decoder sees the header first.
            byte[] sizeHeader = CardInfoUtil.buildCardInfoBytes(cardInfo, bitmap.length);
            ByteArrayOutputStream not_decompressed = new ByteArrayOutputStream();
            not_decompressed.write(sizeHeader);
            not_decompressed.write(bitmap);
            return decodeTiff(not_decompressed.toByteArray());
        } catch (IOException | IllegalFormatException | NumberFormatException e) {
            throw new MessageException(e.getMessage());
        }
    }
}
