/*
 * Lists the restart dialogs of the terms-of-use screen, one constant per case, each holding the
 * resource ids the restart dialog copies into its fields: title, message, negative and positive
 * button text, an icon drawable, and an optional action.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import asia.liquidinc.ekyc.R;

public enum RestartReason {

    NETWORK_ERROR_INIT (
            R.string.terms_of_use_network_error_title,
            R.string.terms_of_use_network_error_message,
            R.string.terms_of_use_network_error_negative_button,
            R.string.terms_of_use_network_error_positive_button,
            R.drawable.error_dialog_icon,
            null
    ),

    WEBVIEW_ERROR (
            R.string.terms_of_use_webview_error_title,
            R.string.terms_of_use_webview_error_message,
            R.string.terms_of_use_webview_error_negative_button,
            R.string.terms_of_use_webview_error_positive_button,
            R.drawable.error_dialog_icon,
            null
    ),

    /**
     * The 0 positive text id leaves this dialog with no positive button, because the restart
     * dialog hides that button when the id is 0.
     */
    ALREADY_AGREED (
            R.string.terms_of_use_already_agreed_title,
            R.string.terms_of_use_already_agreed_message,
            R.string.terms_of_use_already_agreed_negative_button,
            0,
            R.drawable.already_agreed_dialog_icon,
            null
    );

    public int titleResId;

    public int messageResId;

    /**
     * Read by the restart dialog as the negative (retry) button's text.
     */
    public int labelResId;

    /**
     * Read by the restart dialog as the positive button's text; 0 hides that button.
     */
    public int linkTextResId;

    /**
     * Holds a drawable id, not a color; the restart dialog uses it as the dialog icon.
     */
    public int colorResId;

    /**
     * Null in all three constants.
     */
    public TermsOfUseAction action;

    RestartReason(int titleResId, int messageResId, int labelResId, int linkTextResId, int colorResId, TermsOfUseAction action) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.labelResId = labelResId;
        this.linkTextResId = linkTextResId;
        this.colorResId = colorResId;
        this.action = action;
    }
}
