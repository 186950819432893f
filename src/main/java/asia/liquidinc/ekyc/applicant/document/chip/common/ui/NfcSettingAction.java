/*
 * Pairs a title string with the system NFC settings intent action; both constants use the same
 * action and differ only in title.
 */
package asia.liquidinc.ekyc.applicant.document.chip.common.ui;

import asia.liquidinc.ekyc.R;

public enum NfcSettingAction {
    NFC_SETTING_ACTION(
        R.string.nfc_setting_action_title,
        android.provider.Settings.ACTION_NFC_SETTINGS),

    WA_NFC_SETTING_ACTION(
        R.string.wa_nfc_setting_action_title,
        android.provider.Settings.ACTION_NFC_SETTINGS
        );

    public final int titleResId;
    /**
     * Settings.ACTION_NFC_SETTINGS, the action string for an intent that opens the system NFC
     * settings screen.
     */
    public final String intentAction;

    NfcSettingAction(int titleResId, String intentAction) {
        this.titleResId = titleResId;
        this.intentAction = intentAction;
    }
}
