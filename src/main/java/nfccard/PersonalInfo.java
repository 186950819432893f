package nfccard;

import crypto.des.CardDataUtils;

/**
 * The photo holds a digest of the given bytes, not the bytes themselves. The oidHint is stored as
 * the name.
 */
public class PersonalInfo extends CardBase {
    private int resultCode = 0;
    private String resultMessage = null;

    public PersonalInfo(int code, String message, byte[] signature, byte[] fingerprint, byte[] photo, String oidHint) {
        super.setSignature(signature);
        super.setFingerprint(fingerprint);
        // With a null oidHint the photo stays unset and getPhoto returns null.
        if (oidHint != null) super.setPhoto(CardDataUtils.hashOrEmpty(photo, CardDataUtils.oidToDigestName(oidHint)));
        super.setName(oidHint);

        this.resultCode = code;
        this.resultMessage = message;
    }
}
