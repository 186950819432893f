/*
 * Chip data source backed by NFC: it reports whether the adapter exists and is enabled, and
 * forwards a PIN or an NFC intent to the card reader. It converts the reader's integer result
 * through ErrorCodeMapper2, using modelHolder, into an error for the listener. PIN failures are
 * reported through onChipStop, intent failures through onChipStart.
 */
package asia.liquidinc.ekyc.repackage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import java.util.Objects;

import pinconfig.PinType;

public class NfcCardDataSource implements ChipDataSource {

    public ExecutorService executor;
    public final nfccard.CardReader cardReader;
    public final ChipEventListener listener;
    public final DataDecryptor decryptor;
    public final NfcAdapter nfcAdapter;
    public final PackageManager packageManager;
    public final ResultHolder2 resultHolder;
    public final Logger logger;
    /**
     * Not final and not set by the constructor; it is passed as it stands to every error mapping.
     */
    public ModelHolder2 modelHolder;

    public NfcCardDataSource(ExecutorService executor, nfccard.CardReader cardReader, ChipEventListener listener, DataDecryptor decryptor, NfcAdapter nfcAdapter, PackageManager packageManager, ResultHolder2 resultHolder, Logger logger) {
        this.executor = executor;
        this.cardReader = cardReader;
        this.listener = listener;
        this.decryptor = decryptor;
        this.nfcAdapter = nfcAdapter;
        this.packageManager = packageManager;
        this.resultHolder = resultHolder;
        this.logger = logger;
    }

    @Override
    public boolean isAvailable() {
        // A null adapter counts as unavailable rather than throwing.
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    @Override
    public void setPin(CardType cardType, String pin) {
        Logger logger = this.logger;
        Objects.toString(cardType);
        logger.getClass();
        // The PIN type is chosen by CardType ordinal 0, 1 or 2, and any other ordinal throws
        // IllegalArgumentException, so reordering CardType changes which PIN is set.
        int i = cardType.ordinal();
        PinType pinType = null;
        if (i == 0) {
            pinType = PinType.MYNUMBERCARD_CARDPRINTINFO_PIN;
        } else if (i == 1) {
            pinType = PinType.RESIDENCECARD_PIN;
        } else if (i == 2) {
            pinType = PinType.MYNUMBERCARD_SIGNER_PIN;
        }
        if (pinType != null) {
            int result = cardReader.setPin(pinType, pin);
            ChipErrorResult error = ErrorCodeMapper2.mapCodeToError(result, modelHolder);
            // When the mapper returns null, nothing is reported to the listener.
            if (error != null) {
                listener.onChipStop(error);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("Unknown pin target: " + cardType);
    }

    @Override
    public void handleIntent(Intent intent) {
        Objects.toString(intent);
        logger.getClass();
        int result = cardReader.setNfcIntent(intent);
        ChipErrorResult error = ErrorCodeMapper2.mapCodeToError(result, modelHolder);
        if (error != null) {
            listener.onChipStart(error);
        }
    }
}
