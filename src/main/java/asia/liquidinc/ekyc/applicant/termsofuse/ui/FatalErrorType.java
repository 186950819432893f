package asia.liquidinc.ekyc.applicant.termsofuse.ui;

import resources.StringIds;

public enum FatalErrorType {
    MAINTENANCE(0, StringIds.MAINTENANCE_TITLE, StringIds.MAINTENANCE_MESSAGE),
    TOKEN_EXPIRED(1, StringIds.TOKEN_EXPIRED_TITLE, StringIds.TOKEN_EXPIRED_MESSAGE),
    ERROR(2, StringIds.ERROR_TITLE, StringIds.ERROR_MESSAGE);
    public String title;
    public String message;
    public int titleResId;
    public int messageResId;

    /**
     * id is not stored. The title and message fields are left unset here.
     */
    FatalErrorType(final int id, final int titleResId, final int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
    }

}
