/*
 * Reads identity data from a contactless card over IsoDep and returns it, or an error code and
 * message, packed in a CardResult. readCardInfo checks its arguments, connects to the tag, selects
 * the applet and verifies the PIN. It then reads and TLV-parses several files, verifies the PIN
 * again with a second command, and reads two more files before closing the tag. Next it gathers
 * signed tag values and signature fields from the parsed maps. Only when token is set does it post
 * them to a verification endpoint through verifyOnServer, which blocks until the HTTP task
 * interrupts the calling thread.
 */
package app.nfc;

import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Base64;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import crypto.des.ApduCommands;
import crypto.des.DataObjectTags;
import crypto.des.ErrorMessages;
import crypto.des.CardDataUtils;
import http.HttpPostTask;
import asia.liquidinc.ekyc.repackage.HttpResponse;
import nfc.apdu.CardChannel;
import nfccard.CardResult;
import pinconfig.CardOperation;
import pinconfig.PinAction;
import pinconfig.PinSlot;
import signature.CryptoUtils;
import tlv.TlvParser;

public final class MyNumberCardReader {
    /**
     * When non-null, readCardInfo adds a server-side check of the card data after the read and
     * sends this value in the payload.
     */
    private String token;

    /**
     * Returns null when the server answers 200 with valid true, and an error CardResult otherwise,
     * so callers treat null as success. The task is given the calling thread so it can interrupt
     * it, and the response is read only inside the InterruptedException handler.
     */
    private static CardResult verifyOnServer(String url, int connTimeout, int totalTimeout, String jsonBody) throws JSONException {
        HttpPostTask postTask = new HttpPostTask(connTimeout, totalTimeout, true);
        postTask.callerThread = Thread.currentThread();
        postTask.execute(url, "POST", "application/json; charset=UTF8", jsonBody);
        // Sleeps until the task interrupts this thread once its response is ready.
        while (true) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ignored) {
                HttpResponse httpResponse = postTask.response;
                String.valueOf(httpResponse.statusCode);
                if (httpResponse.statusCode == 200) {
                    // A 200 body must parse as a JSON object with a boolean valid field; a
                    // non-JSON body or missing field throws JSONException to the caller.
                    return new JSONObject(httpResponse.body).getBoolean("valid") ? null : new CardResult(18001, ErrorMessages.messages.get(18001).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
                }
                int code = httpResponse.statusCode;
                // Two specific values of the HTTP status itself get their own codes and messages.
                if (code == 16001) {
                    return new CardResult(16001, ErrorMessages.messages.get(16001).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
                } else if (code == 16999) {
                    return new CardResult(16999, ErrorMessages.messages.get(16999).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
                }
                // Any other status is offset by 15000 and appended to the base message, e.g. a 404
                // gives code 15404 and the 15000 message followed by 404.
                return new CardResult(code + 15000, ErrorMessages.messages.get(15000).toString() + httpResponse.statusCode, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
        }
    }

    public final CardResult readCardInfo(Intent intent, int nfcTimeout, int connTimeout, int totalTimeout, String pinValue) {
        IsoDep isoDep = null;
        try {
            // Checks run in a fixed order before any NFC I/O: missing intent, then the PIN
            // validation result, then the three timeouts, so the first failing check decides the
            // returned code.
            if (intent == null) {
                return new CardResult(12001, ErrorMessages.messages.get(12001).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            // validatePin returns a status code; only 12002, 12007 and 12008 stop the read here,
            // and any other value lets it continue.
            int pinResult = CardDataUtils.validatePin(CardOperation.getCardPrintInfo, PinAction.showPinDialog, PinSlot.PIN1, pinValue, null, null);
            if (pinResult == 12002) {
                return new CardResult(12002, ErrorMessages.messages.get(12002).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            } else if (pinResult == 12007) {
                return new CardResult(12007, ErrorMessages.messages.get(12007).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            } else if (pinResult == 12008) {
                return new CardResult(12008, ErrorMessages.messages.get(12008).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            } else if (nfcTimeout <= 0) {
                return new CardResult(12004, ErrorMessages.messages.get(12004).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            } else if (connTimeout <= 0) {
                return new CardResult(14003, ErrorMessages.messages.get(14003).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            } else if (totalTimeout <= 0) {
                return new CardResult(14004, ErrorMessages.messages.get(14004).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            // IsoDep.get returns null for a tag without IsoDep support; connect then throws a
            // NullPointerException, which the outer catch reports as 99999 without trying to
            // close.
            isoDep = IsoDep.get((Tag) intent.getParcelableExtra("android.nfc.extra.TAG"));
            try {
                // A failed connect is reported as 13100 after closing; if closing fails too, the
                // close exception is reported as 99999 instead.
                isoDep.connect();
            } catch (IOException ignored) {
                try {
                    isoDep.close();
                    return new CardResult(13100, ErrorMessages.messages.get(13100).toString(), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
                } catch (IOException closeError) {
                    return new CardResult(99999, ErrorMessages.messages.get(99999).toString() + " : " + CardDataUtils.exceptionName(closeError), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
                }
            }
            // The NFC timeout is set only after connecting and applies to later transceive calls
            // on this IsoDep.
            isoDep.setTimeout(nfcTimeout);
            CardChannel card = new CardChannel(isoDep);
            // Each card step below follows one pattern: a nonzero code closes the tag and returns
            // that code and message unchanged, so card-level statuses pass straight to the caller.
            nfc.apdu.CardResult resultSelect = card.transmit(ApduCommands.SELECT_APPLET);
            if (resultSelect.code != 0) {
                isoDep.close();
                return new CardResult(resultSelect.code, resultSelect.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            // The PIN is verified after selecting the applet and before the first file reads; the
            // same pinValue is sent again later with a second verify command.
            nfc.apdu.CardResult resultVerify = card.verifyPin(ApduCommands.VERIFY_PIN, pinValue);
            if (resultVerify.code != 0) {
                isoDep.close();
                return new CardResult(resultVerify.code, resultVerify.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            nfc.apdu.CardResult result1A = card.readFile(ApduCommands.READ_FILE_1, 5498);
            if (result1A.code != 0) {
                isoDep.close();
                return new CardResult(result1A.code, result1A.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            HashMap fileA = TlvParser.parse(result1A.data, DataObjectTags.FIRST_FILE_TAGS, true);
            nfc.apdu.CardResult result1B = card.readFile(ApduCommands.READ_FILE_2, 568);
            if (result1B.code != 0) {
                isoDep.close();
                return new CardResult(result1B.code, result1B.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            HashMap fileM = TlvParser.parse(result1B.data, DataObjectTags.SECOND_FILE_TAGS, true);
            // The response data of this command is not used; only its status code gates the second
            // PIN verification.
            nfc.apdu.CardResult resultPing = card.transmit(ApduCommands.READ_FILE_3);
            if (resultPing.code != 0) {
                isoDep.close();
                return new CardResult(resultPing.code, resultPing.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            nfc.apdu.CardResult resultVerifyP2 = card.verifyPin(ApduCommands.VERIFY_PIN_2, pinValue);
            if (resultVerifyP2.code != 0) {
                isoDep.close();
                return new CardResult(resultVerifyP2.code, resultVerifyP2.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            nfc.apdu.CardResult result2 = card.readFile(ApduCommands.READ_FILE_4, 1024);
            if (result2.code != 0) {
                isoDep.close();
                return new CardResult(result2.code, result2.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            HashMap fileP = TlvParser.parse(result2.data, DataObjectTags.THIRD_FILE_TAGS, true);
            // DF22 may contain a section in full-width square brackets; when present, that section
            // is returned separately, removed from DF22, and bracketFound is set to true.
            byte[] df22 = (byte[]) fileP.get("DF22");
            byte[] bracketValue = null;
            boolean bracketFound = false;
            if (CardDataUtils.containsText(df22, "\uff3b")) {
                bracketValue = CardDataUtils.extractBetween(df22, "\uff3b", "\uff3d");
                df22 = CardDataUtils.removeSection(df22, "\uff3b", "\uff3d");
                bracketFound = true;
            }
            nfc.apdu.CardResult result3 = card.readFile(ApduCommands.READ_FILE_5, 336);
            if (result3.code != 0) {
                isoDep.close();
                return new CardResult(result3.code, result3.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            HashMap fileR = TlvParser.parse(result3.data, DataObjectTags.FOURTH_FILE_TAGS, true);
            nfc.apdu.CardResult result4A = card.readFile(ApduCommands.READ_FILE_6, 568);
            if (result4A.code != 0) {
                isoDep.close();
                return new CardResult(result4A.code, result4A.message, null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
            }
            HashMap fileS = TlvParser.parse(result4A.data, DataObjectTags.FIFTH_FILE_TAGS, true);
            // The tag is closed before any signature assembly or network call, so the server round
            // trip does not hold the card connection open.
            isoDep.close();
            // sigPart2, sigPart3 and sigPart4 join the values of each file's signed-tag list,
            // while DF31 and DF33 of the fourth file and DF28 of the first are taken as they are.
            byte[] sigPart = CryptoUtils.sigPart(fileA);
            byte[] sigPart2 = CardDataUtils.collectTagValues(fileM, DataObjectTags.SECOND_FILE_SIGNED_TAGS);
            byte[] assignedDate = (byte[]) fileA.get("DF28");
            byte[] sigPart3 = CardDataUtils.collectTagValues(fileP, DataObjectTags.THIRD_FILE_SIGNED_TAGS);
            byte[] sigPart4 = CardDataUtils.collectTagValues(fileS, DataObjectTags.FIFTH_FILE_SIGNED_TAGS);
            byte[] sigFileR = (byte[]) fileR.get("DF31");
            byte[] sigFileS = (byte[]) fileR.get("DF33");
            // Without a token the server check is skipped and the card data is returned without
            // it.
            if (this.token != null) {
                byte[] hashPart = CryptoUtils.hashPart(fileA);
                byte[] hashPart2 = CryptoUtils.hashPart2(sigPart3);
                String joinText = CryptoUtils.joinPair(sigPart2, null);
                String s3 = CryptoUtils.joinPair(sigPart4, sigFileR);
                // The payload carries three pairs of Base64 strings encoded without line wrapping,
                // two fixed strings and the token; joinText and s3 are turned into bytes with the
                // platform default charset.
                String verifyJson = CryptoUtils.buildPayload(CardDataUtils.encodeJsonStringPair(Base64.encodeToString(hashPart, Base64.NO_WRAP), Base64.encodeToString(hashPart2, Base64.NO_WRAP)), CardDataUtils.encodeJsonStringPair(Base64.encodeToString(assignedDate, Base64.NO_WRAP), Base64.encodeToString(sigFileS, Base64.NO_WRAP)), CardDataUtils.encodeJsonStringPair(Base64.encodeToString(joinText.getBytes(), Base64.NO_WRAP), Base64.encodeToString(s3.getBytes(), Base64.NO_WRAP)), "mynumber", "13", this.token);
                CardResult errorResult = MyNumberCardReader.verifyOnServer("https://signature-api.example/signature/verification", connTimeout, totalTimeout, verifyJson);
                // A null result means the server accepted the data; anything else ends the read
                // with the server's error result.
                if (errorResult != null) {
                    return errorResult;
                }
            }
            // On success code 0 is returned with display fields from the third and first files,
            // the bracket data, and all signed parts and signature fields gathered above.
            return new CardResult(0, ErrorMessages.messages.get(0).toString(), df22, bracketValue, (byte[]) fileP.get("DF23"), (byte[]) fileP.get("DF24"), (byte[]) fileP.get("DF25"), (byte[]) fileA.get("DF29"), (byte[]) fileA.get("DF25"), (byte[]) fileA.get("DF26"), (byte[]) fileA.get("DF2A"), (byte[]) fileA.get("DF27"), bracketFound, sigPart, assignedDate, sigPart2, sigPart3, sigFileS, sigPart4, sigFileR);
        } catch (Exception e) {
            // Any exception, including a JSONException from verification or one from the card
            // channel or TLV parsing, closes the tag if it was obtained and is reported as 99999
            // with the exception's name appended.
            if (isoDep != null) {
                try {
                    isoDep.close();
                } catch (IOException ignored) {
                }
            }
            return new CardResult(99999, ErrorMessages.messages.get(99999).toString() + " : " + CardDataUtils.exceptionName(e), null, null, null, null, null, null, null, null, null, null, false, null, null, null, null, null, null, null);
        }
    }
}
