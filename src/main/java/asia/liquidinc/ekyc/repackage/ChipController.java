package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

/**
 * The chip controller the My Number card screen casts its {@link ChipDataSource} to: the
 * {@link NfcCardDataSource} over the NFC stack ({@link ChipDataSourceImpl}, what
 * {@link ChipControllerFactory} creates, is one).
 */
public class ChipController extends NfcCardDataSource {

    public ChipController(ExecutorService executor, nfccard.CardReader cardReader, ChipEventListener listener, DataDecryptor decryptor, NfcAdapter nfcAdapter, PackageManager packageManager, ResultHolder2 resultHolder, Logger logger) {
        super(executor, cardReader, listener, decryptor, nfcAdapter, packageManager, resultHolder, logger);
    }
}
