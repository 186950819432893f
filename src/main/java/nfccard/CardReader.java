/*
 * Reads three kinds of card over NFC for an Android activity. The caller enables foreground
 * dispatch, hands in the intent that carries the tag, sets PINs, and then calls one read method.
 * Each read uses a type-specific PIN when one is set and otherwise falls back to the generic PINs.
 * Results come back as numeric codes with messages rather than exceptions. After a read the
 * session is reset, except that a retryable failure clears only the PINs.
 */
package nfccard;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Base64;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.nfc.DriverLicenseReader;
import app.nfc.MyNumberCardReader;
import app.nfc.ResidenceCardReader;
import cardcrypto.KeyDerivation;
import cardcrypto.TlvUtils;
import crypto.des.ApduCommands;
import crypto.des.CardDataUtils;
import crypto.des.ErrorMessages;
import driverlicense.DriverLicenseResult;
import nfc.apdu.CardChannel;
import nfcdispatch.NfcHelper;
import pinconfig.CardOperation;
import pinconfig.PinAction;
import pinconfig.PinSlot;
import pinconfig.PinType;
import residencecard.ResidenceCardResult;

public class CardReader {
    private Activity activity = null;
    private NfcHelper nfcHelper = null;
    private Intent nfcIntent = null;
    private String signerPin = null;
    private String fallbackPin = null;
    /**
     * A null entry means the PIN is unset, so the reads fall back to signerPin, and to fallbackPin
     * for the second driver-license PIN.
     */
    private HashMap<PinType, String> pinByType = new HashMap<PinType,String>();
    /**
     * Passed to IsoDep.setTimeout and to each delegated reader; readPersonalInfo rejects zero or
     * below with 12004.
     */
    private int timeoutMs = 20000;     /* ms */
    /**
     * Used to derive the data the card signs and, as an OID, in PersonalInfo; its support is
     * checked before any card I/O.
     */
    private String hashAlgorithm = "SHA-256";
    private int readTimeout = 60000;
    private int writeTimeout = 60000;
    EditText pinEditA;
    EditText pinEditB;
    private boolean isReading = false;
    private boolean isBusy = false;

    /**
     * Integer division keeps the hundreds, so 13350 gives 133 and every code from 13300 to 13399
     * qualifies, plus exactly 13800; 13400 gives 134 and does not.
     */
    private boolean isRetryableError(int secTwo) {
int secOne = (int)(secTwo / 100);

if (secOne == 133) return true;
if (secTwo == 13800) return true;

return false;
    }

    /**
     * Dropping the intent means setNfcIntent must be called again before the next read.
     */
    private void resetSession() {
this.isBusy = false;
this.nfcIntent = null;
clearPins();
    }

    /**
     * Map entries are set to null rather than removed, which reads the same through get.
     */
    public void clearPins() {
        this.signerPin = null;
        this.pinEditA = null;
        this.fallbackPin = null;
        this.pinEditB = null;
        pinByType.put(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, null);
        pinByType.put(PinType.MYNUMBERCARD_MYNUMBER_PIN, null);
        pinByType.put(PinType.MYNUMBERCARD_SIGNER_PIN, null);
        pinByType.put(PinType.MYNUMBERCARD_USERCERT_PIN, null);
        pinByType.put(PinType.DRIVERLICENSE_PIN1, null);
        pinByType.put(PinType.DRIVERLICENSE_PIN2, null);
        pinByType.put(PinType.RESIDENCECARD_PIN, null);
    }

    public int stopForegroundDispatch() {
        try {
if (this.activity == null) return 11004;     /* NG : not init complete */
if (this.nfcHelper == null) return 11005;    /* NG : not enabled */

this.nfcHelper.nfcAdapter.disableForegroundDispatch(this.activity);

return 0; }
        catch (Exception e) {
return 99999; }
    }

    public CardResult readMyNumberCard() {
        try {
CardResult dataR = null;

// The card-print-info PIN wins when set; otherwise signerPin is used.
if (pinByType.get(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN) == null) {
    dataR = new MyNumberCardReader().readCardInfo(nfcIntent, this.timeoutMs, this.readTimeout, this.writeTimeout, signerPin); }
else {
    dataR = new MyNumberCardReader().readCardInfo(nfcIntent, this.timeoutMs, this.readTimeout, this.writeTimeout, pinByType.get(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN)); }

// A retryable code, for example 13350, clears only the PINs and keeps the intent, so the caller
// can set new PINs and read the same tag again; anything else ends the session.
if ((dataR.getCode() == 0) || (isRetryableError(dataR.getCode()) == false)) resetSession();
else clearPins();

return dataR; }
        catch (Exception e) {
resetSession();
// Any exception, including a null result from the reader, becomes 99999 with the exception's name
// appended; only code and message are filled.
return new CardResult(99999, ErrorMessages.MESSAGES.get(99999).toString() + " : " + CardDataUtils.exceptionName(e)
, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null); }
    }

    public DriverLicenseResult readDriverLicense() {
        try {
DriverLicenseResult dataR = null;

// The generic pair is used only when both typed PINs are unset; if either is set, both typed
// values are passed, so an unset one goes through as null.
if ((pinByType.get(PinType.DRIVERLICENSE_PIN1) == null) && (pinByType.get(PinType.DRIVERLICENSE_PIN2) == null)) {
    dataR = new DriverLicenseReader().readCard(nfcIntent, this.timeoutMs, this.readTimeout, this.writeTimeout, signerPin, fallbackPin); }
else {
    dataR = new DriverLicenseReader().readCard(nfcIntent, this.timeoutMs, this.readTimeout, this.writeTimeout, pinByType.get(PinType.DRIVERLICENSE_PIN1), pinByType.get(PinType.DRIVERLICENSE_PIN2)); }

if ((dataR.getCode() == 0) || (isRetryableError(dataR.getCode()) == false)) resetSession();
else clearPins();

return dataR; }
        catch (Exception e) {
resetSession();
return new DriverLicenseResult(99999, ErrorMessages.MESSAGES.get(99999).toString() + " : " + CardDataUtils.exceptionName(e)
, null, null, null, null, null, null, null, null, null, null, null); }
    }

    public ResidenceCardResult readResidenceCard() {
        try {
ResidenceCardResult dataR = null;

if (pinByType.get(PinType.RESIDENCECARD_PIN) == null) {
    dataR = new ResidenceCardReader().readCard(nfcIntent, this.timeoutMs, this.readTimeout, this.writeTimeout, signerPin); }
else {
    dataR = new ResidenceCardReader().readCard(nfcIntent, this.timeoutMs, this.readTimeout, this.writeTimeout, pinByType.get(PinType.RESIDENCECARD_PIN)); }

if ((dataR.getCode() == 0) || (isRetryableError(dataR.getCode()) == false)) resetSession();
else clearPins();

return dataR; }
        catch (Exception e) {
resetSession();
return new ResidenceCardResult(99999, ErrorMessages.MESSAGES.get(99999).toString() + " : " + CardDataUtils.exceptionName(e)
, null, 0, null, null, null, null, null, false, null, 0); }
    }

    public CardReader(@NonNull Activity activity) {
        this.activity = activity;
    }

    /**
     * The helper is created here on first use, so stopForegroundDispatch returns 11005 until this
     * has run.
     */
    public int enableNfcDispatch() {
        try {
if (this.activity == null) return 11004;     /* NG : not init complete */
if (this.nfcHelper == null) this.nfcHelper = new NfcHelper();

return this.nfcHelper.enableForegroundDispatch(this.activity); }
        catch (Exception e) {
return 99999; }
    }

    public void setTimeout(int ms) {
        this.timeoutMs = ms;
    }

    public int setNfcIntent(@NonNull Intent intent) {
        int dataR = 0;

        if (intent == null) return 11003;     /* NG : no intent */

        try {
this.nfcIntent = intent;

return dataR; }
        catch (Exception e) {
return 99999; }
    }

    /**
     * Passing null unsets that type, so the reads fall back to the generic PINs.
     */
    public int setPin(PinType pinType, String pin) {
        try {
pinByType.put(pinType, pin);
return 0; }
        catch (Exception e) {
return 99999; }
    }

    public ReadOutcome readPersonalInfo(@NonNull String entropyB64) {
        PersonalInfo dataR = null;
        CardData dataJ = null;
        List<String> errList = new ArrayList<String>();

        try {
int dataP = 0;

if (this.nfcIntent == null) { resetSession(); return new ReadOutcome(12001, ErrorMessages.MESSAGES.get(12001).toString(), null, null); }

if (pinByType.get(PinType.MYNUMBERCARD_SIGNER_PIN) != null) {
    /* 署名用暗証PINは使用 */
    signerPin = pinByType.get(PinType.MYNUMBERCARD_SIGNER_PIN); }

// Codes 12002, 12007 and 12008 each end the session and are returned as they are; any other value
// lets the read continue.
dataP = CardDataUtils.validatePin(CardOperation.signAndGetBasicPersonalInfo, PinAction.showPinDialog, PinSlot.PIN1, this.signerPin, null, null);

if (dataP == 12002) { resetSession(); return new ReadOutcome(12002, ErrorMessages.MESSAGES.get(12002).toString(), null, null); }
if (dataP == 12007) { resetSession(); return new ReadOutcome(12007, ErrorMessages.MESSAGES.get(12007).toString(), null, null); }
if (dataP == 12008) { resetSession(); return new ReadOutcome(12008, ErrorMessages.MESSAGES.get(12008).toString(), null, null); }

if (entropyB64 == null) { resetSession(); return new ReadOutcome(12003, ErrorMessages.MESSAGES.get(12003).toString(), null, null); }
if (entropyB64.isEmpty()) { resetSession(); return new ReadOutcome(12003, ErrorMessages.MESSAGES.get(12003).toString(), null, null); }
if (this.timeoutMs <= 0) { resetSession(); return new ReadOutcome(12004, ErrorMessages.MESSAGES.get(12004).toString(), null, null); }
if (CardDataUtils.isSupportedDigest(this.hashAlgorithm) == false) { resetSession(); return new ReadOutcome(12005, ErrorMessages.MESSAGES.get(12005).toString(), null, null); }

// Upper-casing happens after validation, so the validator saw the caller's casing, but the card
// receives the upper-case form.
this.signerPin = this.signerPin.toUpperCase();

byte[] entropy = null;
IsoDep isoDep = null;

Tag tag = nfcIntent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
isoDep = IsoDep.get(tag);

try {
    // Malformed Base64 ends the read with 12006 before any connection is opened.
    entropy = Base64.decode(entropyB64, Base64.DEFAULT); }
catch (IllegalArgumentException e) {
    resetSession(); return new ReadOutcome(12006, ErrorMessages.MESSAGES.get(12006).toString(), null, null); }

KeyDerivation kdfHelper = new KeyDerivation(entropy, this.hashAlgorithm);

try {
    // A failed connect is reported as 13100 after closing, or as 99999 if the close also fails.
    isoDep.connect(); }
catch (IOException e) {
    try { isoDep.close(); resetSession(); return new ReadOutcome(13100, ErrorMessages.MESSAGES.get(13100).toString(), null, null); }
    catch (IOException e2) { resetSession(); return new ReadOutcome(99999, ErrorMessages.MESSAGES.get(99999).toString() + " : " + CardDataUtils.exceptionName(e2), null, null); }
}

byte[] profile = null;

try {
    isoDep.setTimeout(this.timeoutMs);

    CardChannel apduChan = new CardChannel(isoDep);

    nfc.apdu.CardResult rep = apduChan.transmit(ApduCommands.SELECT_APPLICATION);
    if (rep.code != 0x0) { isoDep.close(); resetSession(); return new ReadOutcome(rep.code, rep.message, null, null); }

    rep = apduChan.verifyPin(ApduCommands.PIN_FILE, signerPin);
    // A retryable PIN failure clears only the PINs so the same intent can be retried; other
    // failures end the session.
    if (rep.code != 0x0) { isoDep.close(); if (isRetryableError(rep.code)) clearPins(); else resetSession(); return new ReadOutcome(rep.code, rep.message, null, null); }

    // The card signs the value derived from the caller's entropy with the configured digest, and
    // its response becomes the signature.
    rep = apduChan.encryptData(kdfHelper.derive());
    if (rep.code != 0x0) { isoDep.close(); resetSession(); return new ReadOutcome(rep.code, rep.message, null, null); }
    byte[] signature = rep.data;

    rep = apduChan.readLengthPrefixed(ApduCommands.PROFILE_FILE);
    if (rep.code != 0x0) { isoDep.close(); resetSession(); return new ReadOutcome(rep.code, rep.message, null, null); }
    profile = rep.data;

    isoDep.close();

    // The profile is passed as the fingerprint argument and the entropy as the photo argument,
    // with the digest given as an OID.
    dataR = new PersonalInfo(0, ErrorMessages.MESSAGES.get(0).toString(), signature, profile, entropy, CardDataUtils.digestToOid(this.hashAlgorithm));
}
catch (IOException e) {
    try { isoDep.close(); } catch (IOException e2) { }
    resetSession();
    return new ReadOutcome(99999, ErrorMessages.MESSAGES.get(99999).toString() + " : " + CardDataUtils.exceptionName(e), null, null); }

// Each missing field adds a message and sets one bit (1, 2, 4, 8, 16, 32); this first assignment,
// else included, also discards the value left in dataP by PIN validation.
byte[] dataH = TlvUtils.extractByOid(profile, "2A83088C9B5508050501");
if (dataH.length == 0) {
    errList.add(ErrorMessages.MESSAGES.get(17001).toString()); dataP = 1; }
else dataP = 0;

byte[] dataX = TlvUtils.extractByOid(profile, "2A83088C9B5508050503");
if (dataX.length == 0) {
    errList.add(ErrorMessages.MESSAGES.get(17002).toString()); dataP = dataP | 2; }

byte[] dataY = TlvUtils.extractByOid(profile, "2A83088C9B5508050504");
if (dataY.length == 0) {
    errList.add(ErrorMessages.MESSAGES.get(17004).toString()); dataP = dataP | 4; }
else dataY = Arrays.copyOfRange(dataY, dataY.length - 8, dataY.length);

byte[] dataZ = TlvUtils.extractByOid(profile, "2A83088C9B5508050505");
if (dataZ.length == 0) {
    errList.add(ErrorMessages.MESSAGES.get(17008).toString()); dataP = dataP | 8; }

byte[] dataG = TlvUtils.extractByOid(profile, "2A83088C9B5508050502");
if (dataG.length == 0) {
    errList.add(ErrorMessages.MESSAGES.get(17016).toString()); dataP = dataP | 16; }

boolean dataI = false;
byte[] dataJ0 = null;
byte[] dataG0 = null;
byte[] dataM = null;

// The parts are taken from dataH before removeSection strips the bracketed section, and dataG is
// overwritten last because the splice reads its original value.
if (CardDataUtils.containsText(dataH, "［") == true) {
    /* split the bracketed section out of the first field */
    dataI = true;
    dataJ0 = CardDataUtils.spliceFromOther(dataH, dataG, "［", "］");
    dataM = CardDataUtils.extractBetweenFrom(dataH, dataJ0, "［", "］");
    dataG0 = CardDataUtils.extractBetween(dataH, "［", "］");
    dataH = CardDataUtils.removeSection(dataH, "［", "］");
    dataG = dataJ0; }

byte[] dataK = TlvUtils.extractByOid(profile, "2A83088C9B5508050506");
if (dataK.length == 0) {
    errList.add(ErrorMessages.MESSAGES.get(17032).toString()); dataP = dataP | 32; }

// Any missing field fails the whole read: missing the first and fourth gives 1 | 8 = 9, so the
// code is 17009, with the messages joined by "、" after the base message.
if (dataP != 0) {
    StringBuilder errBuf = new StringBuilder();

    for (int i = 0; i < errList.size(); i++) {
        if (i == 0) errBuf.append((String)errList.get(i).toString());
        else {
            errBuf.append("、"); errBuf.append((String)errList.get(i).toString()); } }

    resetSession();

    return new ReadOutcome(17000 + dataP, ErrorMessages.MESSAGES.get(17000).toString() + errBuf.toString(), null, null); }

dataJ = new CardData(0, ErrorMessages.MESSAGES.get(0).toString(), dataH, dataG0, dataX, dataY, dataZ, dataG, dataM, dataK, dataI);

}
        catch (Exception e) {
resetSession();
return new ReadOutcome(99999, ErrorMessages.MESSAGES.get(99999).toString() + " : " + CardDataUtils.exceptionName(e), null, null); }

// Like the other reads, a success ends the session, so the signing PIN reaches no other card.
resetSession();
return new ReadOutcome(0, ErrorMessages.MESSAGES.get(0).toString(), dataR, dataJ);
    }
}
