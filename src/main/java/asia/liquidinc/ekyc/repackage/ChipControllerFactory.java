package asia.liquidinc.ekyc.repackage;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;

import nfccard.CardReader;

/**
 * Builds the chip controller of the chip-reading fragments: an {@link NfcCardDataSource} over a new
 * {@link CardReader} for the activity, running its tasks on the executor cached for the chip step.
 */
public final class ChipControllerFactory {

    private ChipControllerFactory() {
    }

    /**
     * @param activity host activity; its NFC adapter and package manager are used
     * @param listener receives the mapped chip errors (the calling fragment)
     * @return a new data source; its {@code modelHolder} is left for the caller to set
     */
    public static ChipDataSourceImpl createChipController(Activity activity, ChipEventListener listener) {
        ExecutorService executor = ProcessorCache.getChipProcessing(VerificationStep.chip);
        Context appContext = activity.getApplicationContext();
        DataDecryptor decryptor = new DataDecryptor(new ImageDecoder(appContext));
        return new ChipDataSourceImpl(executor, new CardReader(activity), listener, decryptor,
                NfcAdapter.getDefaultAdapter(appContext), activity.getPackageManager(),
                EngineHolder.getInstance(), new Logger());
    }
}
