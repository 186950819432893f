package asia.liquidinc.ekyc.repackage;

import android.content.Intent;

/**
 * Source of chip data (implemented by NfcCardDataSource): whether NFC reading is available, the
 * PIN for a card type, and the NFC intents to handle. The screens cast it to ChipDataSourceImpl (an
 * NfcCardDataSource) for the rest.
 */
public interface ChipDataSource {
    boolean isAvailable();

    void setPin(CardType cardType, String pin);

    void handleIntent(Intent intent);
}
