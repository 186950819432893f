package nfcdispatch;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.os.Build;

/**
 * Routes ISO-DEP tags to the given activity while it is in the foreground, so the card readers
 * receive the tag intent instead of the system chooser.
 */
public class NfcHelper {
    /** Set by enableForegroundDispatch; CardReader uses it to turn the dispatch off again. */
    public NfcAdapter nfcAdapter;

    /** 0 on success, 11001 when the device has no NFC, 11002 when NFC is switched off. */
    public int enableForegroundDispatch(Activity activity) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) return 11001;
        if (!nfcAdapter.isEnabled()) return 11002;

        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The system fills in the tag extras, so the PendingIntent must be mutable from API 31 on.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        IntentFilter[] filters = {
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
        };
        String[][] techLists = {{IsoDep.class.getName()}};
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, filters, techLists);
        return 0;
    }
}
