package asia.liquidinc.ekyc.repackage;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

/**
 * The chip data source that {@link ChipControllerFactory} creates for the chip screens, which cast
 * their {@link ChipDataSource} to this type: the {@link NfcCardDataSource} over the NFC stack (a {@link ChipController}).
 */
public class ChipDataSourceImpl extends ChipController {

    public ChipDataSourceImpl(ExecutorService executor, nfccard.CardReader cardReader, ChipEventListener listener, DataDecryptor decryptor, NfcAdapter nfcAdapter, PackageManager packageManager, ResultHolder2 resultHolder, Logger logger) {
        super(executor, cardReader, listener, decryptor, nfcAdapter, packageManager, resultHolder, logger);
    }
}
