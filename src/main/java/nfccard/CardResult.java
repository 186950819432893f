/*
 * Carries the code, message and byte fields of one card read, all set by the constructor, and
 * turns them into transport strings. Each head or body getter Base64-encodes its bytes without
 * line breaks. The sign pair first passes through CryptoUtils.joinPair: the body with signKey and
 * the head with null. The three build methods pair a head with its body through
 * CardDataUtils.encodeJsonStringPair, and return null unless both are present and non-empty.
 */
package nfccard;

import android.util.Base64;

import signature.CryptoUtils;
import crypto.des.CardDataUtils;

public class CardResult {
    private int code = 0;
    private String message = null;
    private byte[] accessKey = null;
    private byte[] signingKey = null;
    private byte[] cardSerial = null;
    private byte[] cardInfo = null;
    private byte[] holderInfo = null;
    private byte[] holderName = null;
    private byte[] cardImage = null;
    private byte[] cardSignature = null;
    private byte[] cardCert = null;
    private byte[] cardKey = null;
    private boolean hasPin = false;
    private byte[] authHead = null;
    private byte[] keyHead = null;
    private byte[] signHead = null;
    private byte[] authBody = null;
    private byte[] keyBody = null;
    private byte[] signBody = null;
    private byte[] signKey = null;

    /**
     * Arrays are stored by reference. The error paths in CardReader pass null for every array,
     * which makes each getter and build method here return null.
     */
    public CardResult(int code, String message, byte[] accessKey, byte[] signingKey, byte[] cardSerial
    , byte[] cardInfo, byte[] holderInfo, byte[] holderName, byte[] cardImage, byte[] cardSignature, byte[] cardCert
    , byte[] cardKey, boolean hasPin,  byte[] authHead, byte[] keyHead, byte[] signHead, byte[] authBody, byte[] keyBody, byte[] signBody, byte[] signKey ) {
this.code = code;
this.message = message;
this.accessKey = accessKey;
this.signingKey = signingKey;
this.cardSerial = cardSerial;
this.cardInfo = cardInfo;
this.holderInfo = holderInfo;
this.holderName = holderName;
this.cardImage = cardImage;
this.cardSignature = cardSignature;
this.cardCert = cardCert;
this.cardKey = cardKey;
this.hasPin = hasPin;
this.authHead = authHead;
this.keyHead =keyHead;
this.signHead = signHead;
this.authBody =authBody;
this.keyBody = keyBody;
this.signBody = signBody;
this.signKey = signKey;
    }

    public String buildAuthData() {
        String authHead = this.getEncodedAuthHead();
        String authBody = this.getEncodedAuthBody();

        if (authHead == null) return null;
        if (authBody == null) return null;

        // Encoding is skipped only for null, so a zero-length array yields an empty string; such a
        // half is treated as missing too.
        if (authHead.isEmpty() || authBody.isEmpty()) return null;

        return CardDataUtils.encodeJsonStringPair(authHead, authBody);
    }

    public String buildKeyData() {
        String keyHead = this.getEncodedKeyHead();
        String keyBody = this.getEncodedKeyBody();

        if (keyHead == null) return null;
        if (keyBody == null) return null;

        if (keyHead.isEmpty() || keyBody.isEmpty()) return null;

        return CardDataUtils.encodeJsonStringPair(keyHead, keyBody);
    }

    public String buildSignData() {
        String signHead = this.getEncryptedSignHead();
        String signBody = this.getEncryptedSignBody();

        if (signHead == null) return null;
        if (signBody == null) return null;

        if (signHead.isEmpty() || signBody.isEmpty()) return null;

        return CardDataUtils.encodeJsonStringPair(signHead, signBody);
    }

    public String getEncodedAuthHead() {
        if (this.authHead == null) return null;

        return Base64.encodeToString(authHead, Base64.NO_WRAP);
    }

    public String getEncodedKeyHead() {
        if (this.keyHead == null) return null;

        return Base64.encodeToString(keyHead, Base64.NO_WRAP);
    }

    /**
     * Unlike the other heads, the bytes go through joinPair with a null second argument first, and
     * the Base64 covers the bytes of its result.
     */
    public String getEncryptedSignHead() {
        if (this.signHead == null) return null;

        return Base64.encodeToString(CryptoUtils.joinPair(signHead, null).getBytes(), Base64.NO_WRAP);
    }

    public String getEncodedAuthBody() {
        if (this.authBody == null) return null;

        return Base64.encodeToString(authBody, Base64.NO_WRAP);
    }

    public String getEncodedKeyBody() {
        if (this.keyBody == null) return null;

        return Base64.encodeToString(keyBody, Base64.NO_WRAP);
    }

    /**
     * Both signBody and signKey are needed; if either is null, buildSignData returns null.
     */
    public String getEncryptedSignBody() {
        if (this.signBody == null) return null;
        if (this.signKey == null) return null;

        return Base64.encodeToString(CryptoUtils.joinPair(signBody, signKey).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Decoded through CardDataUtils.toStringValue rather than Base64, unlike the other string
     * getters.
     */
    public String getHolderName() {
        if (this.holderName == null) return null;

        return (String)CardDataUtils.toStringValue(holderName);
    }

    public byte[] getCardKey() {
        return ((this.cardKey == null) ? null : this.cardKey);
    }

    public int getCode() {
        return this.code;
    }
}
