/*
 * Three fatal error kinds, each pairing a title string resource with a message string resource;
 * the fatal dialog looks a value up by its name and copies both resource ids.
 */
package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import asia.liquidinc.ekyc.R;

public enum FatalErrorType {
    MAINTENANCE(0, R.string.maintenance_title, R.string.maintenance_message),
    TOKEN_EXPIRED(1, R.string.token_expired_title, R.string.token_expired_message),
    ERROR(2, R.string.error_title, R.string.error_message);
    public String title;
    public String message;
    public int titleResId;
    public int messageResId;

    FatalErrorType(final int id, final int titleResId, final int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

}
