/*
 * Reads a residence card over NFC and returns its data as a ResidenceCardResult. readCard checks
 * the intent, PIN and timeouts, then connects through IsoDep and derives a 16-byte session key by
 * a challenge-response with keys hashed from the PIN. Only after that can it verify the encrypted
 * PIN and walk the card's files in a fixed order, reading some plainly and some through the
 * session key. The card's version decides whether three extra files are read. The stored signature
 * data sets a status that decides whether a known value is refused and whether postVerification
 * sends the signature to a remote service, gated by the sessionToken field.
 */
package app.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

import crypto.des.ApduCommands;
import crypto.des.CardDataUtils;
import crypto.des.DataObjectTags;
import crypto.des.DesCipherUtil;
import crypto.des.ErrorMessages;
import crypto.des.VerificationConstants;
import http.HttpPostTask;
import asia.liquidinc.ekyc.repackage.HttpResponse;
import nfc.apdu.CardChannel;
import nfc.apdu.CardResult;
import pinconfig.CardOperation;
import pinconfig.PinAction;
import pinconfig.PinSlot;
import residencecard.CardAuthData;
import residencecard.CardKeys;
import residencecard.ResidenceCardResult;
import tlv.TlvParser;
import signature.CryptoUtils;

/**
 * Holds no card state between calls except sessionToken, so each readCard call opens, uses and
 * closes its own IsoDep connection.
 */
public final class ResidenceCardReader
{
    /**
     * When non-null, readCard sends the card's signature data to the remote verification service
     * with this token; when null, that remote check is skipped and only the local signature checks
     * apply.
     */
    private String sessionToken;

    /**
     * Posts body as JSON and blocks until the HTTP task interrupts this thread, then maps the
     * response to a result. It returns null only for status 200 with "valid" true, which readCard
     * reads as "carry on". Any non-null value is an error result that readCard returns as it
     * stands. A missing "valid" key makes getBoolean throw JSONException, which readCard's catch
     * turns into code 99999.
     */
    private static ResidenceCardResult postVerification(String tspUrl, int connectTimeout, int readTimeout, String body) throws JSONException
    {
        HttpPostTask httpPostTask = new HttpPostTask(connectTimeout, readTimeout, true);
        // The task needs this thread so it can interrupt it when the request completes; without it
        // the sleep loop below would never end.
        httpPostTask.callerThread = Thread.currentThread();
        httpPostTask.execute(tspUrl, "POST", "application/json; charset=UTF8", body);
        try
        {
            // 通信タスクから割り込まれるまで待機する
            while (true)
            {
                Thread.sleep(1000);
            }
        } catch (InterruptedException interrupted)
        {
            ResidenceCardResult result;
            // The response is read only after the interrupt, so it relies on the task having
            // filled it in before interrupting.
            HttpResponse response = httpPostTask.response;
            Integer.toString(response.statusCode);
            // A 200 with "valid" false becomes 18001. The statuses 16001 and 16999 pass through as
            // codes of their own.
            if (response.statusCode == 200)
            {
                JSONObject json = new JSONObject(response.body);
                boolean verifyStatus = json.getBoolean("valid");
                if (verifyStatus)
                {
                    result = null;
                } else
                {
                    int errorCode = 18001;
                    String message = ErrorMessages.messages.get(errorCode).toString();
                    result = new ResidenceCardResult(errorCode, message, null, 0, null, null, null, null, null, false, null, 0);
                }
            } else if (response.statusCode == 16001)
            {
                int errorCode = 16001;
                String message = ErrorMessages.messages.get(errorCode).toString();
                result = new ResidenceCardResult(errorCode, message, null, 0, null, null, null, null, null, false, null, 0);
            } else if (response.statusCode == 16999)
            {
                int errorCode = 16999;
                String message = ErrorMessages.messages.get(errorCode).toString();
                result = new ResidenceCardResult(errorCode, message, null, 0, null, null, null, null, null, false, null, 0);
            } else
            {
                // Any other status is offset from 15000. For example, a 404 gives code 15404, and
                // its message is the 15000 message with "404" appended.
                int errorCode = 15000 + response.statusCode;
                String message = ErrorMessages.messages.get(15000).toString() + response.statusCode;
                result = new ResidenceCardResult(errorCode, message, null, 0, null, null, null, null, null, false, null, 0);
            }
            return result;
        }
    }

    /**
     * 在留カード：カード内の情報を読み取る
     *
     * @param intent               NFC接触時のIntent
     * @param tagTimeoutMillis     チップへの最大応答待ち時間（単位:ミリ秒）
     * @param connectTimeoutMillis 接続タイムアウト（単位:ミリ秒）
     * @param readTimeoutMillis    読み取りタイムアウト（単位:ミリ秒）
     * @param pin                  パスワード
     * @return 読み取り結果の情報を納めたオブジェクト
     */
    public final ResidenceCardResult readCard(Intent intent, int tagTimeoutMillis,
                                              int connectTimeoutMillis, int readTimeoutMillis, String pin)
    {
        // The same eight-byte IV is reused for every triple-DES and retail-MAC call in this
        // method.
        byte[] iv = {0, 0, 0, 0, 0, 0, 0, 0};

        // 管理用
        int jpkiSpecVersion = 0;
        // These counters sit outside the try block so that the catch below can still report the
        // version, face-image flag and signature status reached before an exception.
        boolean isFaceImageVerified = false;
        int signatureStatus = 0;
        // Starts as null so the catch block closes the connection only if IsoDep.get was reached.
        IsoDep isoDep = null;

        try
        {
            // A null intent is rejected with 12001 before the PIN is even checked.
            if (null == intent)
                return new ResidenceCardResult(12001, ErrorMessages.messages.get(12001).toString(), null, 0, null, null, null, null, null, false, null, 0);
            ////// パスワードの検査
            int res = CardDataUtils.validatePin(CardOperation.getResidenceCard, PinAction.showPinDialog,
                    PinSlot.PIN1, pin, null, null);
            // validatePin's codes 12002, 12007 and 12008 are each returned with their own message;
            // any other value lets reading continue.
            if (res == 12002)
                return new ResidenceCardResult(12002, ErrorMessages.messages.get(12002).toString(), null, 0, null, null, null, null, null, false, null, 0);
            if (res == 12007)
                return new ResidenceCardResult(12007, ErrorMessages.messages.get(12007).toString(), null, 0, null, null, null, null, null, false, null, 0);
            if (res == 12008)
                return new ResidenceCardResult(12008, ErrorMessages.messages.get(12008).toString(), null, 0, null, null, null, null, null, false, null, 0);
            // Each timeout must be at least 1. Zero or a negative value returns its own code:
            // 12004 for the tag, 14003 for connect, 14004 for read.
            if (tagTimeoutMillis <= 0)
                return new ResidenceCardResult(12004, ErrorMessages.messages.get(12004).toString(), null, 0, null, null, null, null, null, false, null, 0);
            if (connectTimeoutMillis <= 0)
                return new ResidenceCardResult(14003, ErrorMessages.messages.get(14003).toString(), null, 0, null, null, null, null, null, false, null, 0);
            if (readTimeoutMillis <= 0)
                return new ResidenceCardResult(14004, ErrorMessages.messages.get(14004).toString(), null, 0, null, null, null, null, null, false, null, 0);

            // Uppercasing happens after validation, and all key material and the encrypted PIN
            // come from these uppercased bytes, so "abcd" and "ABCD" yield the same keys.
            pin = pin.toUpperCase();

            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // IsoDep.get returns null for a tag without ISO-DEP support; the connect call then
            // throws a NullPointerException, which ends in code 99999.
            isoDep = IsoDep.get(tag);
            try
            {
                // A connect failure closes the tag and returns 13100 instead of reaching the
                // generic handler.
                isoDep.connect();
            } catch (IOException connectError)
            {
                isoDep.close();
                return new ResidenceCardResult(13100, ErrorMessages.messages.get(13100).toString(), null, 0, null, null, null, null, null, false, null, 0);
            }
            // Applies the per-exchange timeout to every later APDU sent through the channel.
            isoDep.setTimeout(tagTimeoutMillis);
            // All later commands go through this channel, which returns a CardResult whose code is
            // 0 on success and otherwise carries the card's error code and message.
            CardChannel cc = new CardChannel(isoDep);

            // The master file is selected first, because the authentication and the common-data
            // reads that follow are sent under it.
            CardResult cardRespTxt = cc.transmit(ApduCommands.SelectMf);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, 0, null, null, null, null, null, false, null, 0);
            }

            ////// 相互認証
            byte[] pinInUpper = pin.getBytes("US-ASCII");
            // Eight random bytes of challenge from this side, filled by SecureRandom below.
            byte[] rndIfd = new byte[8];
            // A 16-byte key half from this side, later XORed with the card's half to derive the
            // session key.
            byte[] keyIfd = new byte[16];

            // SHA-1(password)の先頭16Byteを暗号鍵とMAC鍵にする
            byte[] pinDigest = CardDataUtils.computeDigest(pinInUpper, "SHA-1");
            // A SHA-1 digest is 20 bytes, so bytes 0 to 15 are kept. keyAB is used for triple DES
            // and keyDb for the retail MAC.
            byte[] keyAB = Arrays.copyOfRange(pinDigest, 0, 16);
            byte[] keyDb = Arrays.copyOfRange(pinDigest, 0, 16);

            // カードから8Byteの乱数(RND.ICC)を取得する
            cardRespTxt = cc.sendPayload(new byte[]{8});
            // If the challenge request fails, the else branch closes the tag and cardRespTxt keeps
            // the failing code, so the shared check below returns it.
            if (cardRespTxt.code == 0)
            {
                byte[] rndIcc = cardRespTxt.data;
                Random rndGenerator = new SecureRandom();
                rndGenerator.nextBytes(rndIfd);
                rndGenerator.nextBytes(keyIfd);

                // RND.IFD, RND.ICC, K.IFD を連結して暗号化し、MACを付けて送る
                byte[] xrndAB = DesCipherUtil.cryptTripleDes(CardDataUtils.concatBytes(rndIfd, CardDataUtils.concatBytes(rndIcc, keyIfd)), keyAB, iv, Cipher.ENCRYPT_MODE);
                // Sends 40 bytes: the 32-byte ciphertext followed by its 8-byte retail MAC.
                cardRespTxt = cc.selectApplet(CardDataUtils.concatBytes(xrndAB, DesCipherUtil.retailMac(xrndAB, keyDb, iv)));
                if (cardRespTxt.code == 0)
                {
                    // The reply has the same 40-byte layout: bytes 0 to 31 are ciphertext and
                    // bytes 32 to 39 are the card's MAC over them.
                    byte[] xrndAA = Arrays.copyOfRange(cardRespTxt.data, 0, 32);
                    // カードからの応答のMACを検証する
                    if (Arrays.equals(Arrays.copyOfRange(cardRespTxt.data, 32, 40), DesCipherUtil.retailMac(xrndAA, keyDb, iv)))
                    {
                        // The decrypted 32 bytes split into the card's echo of rndIcc (0 to 7),
                        // its echo of rndIfd (8 to 15) and the card's key half (16 to 31).
                        byte[] rndAA = DesCipherUtil.cryptTripleDes(xrndAA, keyAB, iv, Cipher.DECRYPT_MODE);
                        byte[] rndBB = Arrays.copyOfRange(rndAA, 0, 8);
                        byte[] rndIfdBack = Arrays.copyOfRange(rndAA, 8, 16);
                        byte[] keyIcc = Arrays.copyOfRange(rndAA, 16, 32);

                        // 復号結果の乱数と送受信した乱数を比較する
                        if (Arrays.equals(rndIcc, rndBB) && Arrays.equals(rndIfd, rndIfdBack))
                        {
                            // セッション鍵の生成: SHA-1(K.IFD xor K.ICC || 00000001)の先頭16Byte
                            byte[] xrndBB = CardDataUtils.xorBlock16(keyIfd, keyIcc);
                            // The counter 00 00 00 01 is appended to the 16-byte XOR, giving 20
                            // bytes to hash.
                            byte[] counter = new byte[4];
                            counter[0] = 0;
                            counter[1] = 0;
                            counter[2] = 0;
                            counter[3] = 1;
                            // SHA-1 gives 20 bytes, of which the first 16 become the two-key
                            // triple-DES session key.
                            byte[] derivedKey = Arrays.copyOfRange(CardDataUtils.computeDigest(CardDataUtils.concatBytes(xrndBB, counter), "SHA-1"), 0, 16);
                            // Wrapping the key in a success CardResult lets the single check below
                            // handle success and every failure in the same way.
                            cardRespTxt = new CardResult(0, ErrorMessages.messages.get(0).toString(), derivedKey);
                        } else
                        {
                            // A mismatch in either echoed random fails as 13999.
                            cardRespTxt = new CardResult(13999, ErrorMessages.messages.get(13999).toString(), null);
                        }
                    } else
                    {
                        // A bad MAC on the card's reply also fails as 13999, before anything is
                        // decrypted.
                        cardRespTxt = new CardResult(13999, ErrorMessages.messages.get(13999).toString(), null);
                    }
                } else
                {
                    // selectApplet's own failure code is kept in cardRespTxt and returned by the
                    // check below.
                    cc.tag.close();
                }
            } else
            {
                cc.tag.close();
            }
            // This is the one exit for all authentication failures; from here on each failed
            // command closes the connection and returns the card's code and message.
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, 0, null, null, null, null, null, false, null, 0);
            }
            byte[] sessionKey = cardRespTxt.data;

            // パスワードをパディングしてセッション鍵で暗号化する
            byte[] pinE = DesCipherUtil.padIso9797(pinInUpper, pinInUpper.length);
            // The padded PIN is encrypted now, but the card only receives it after the public data
            // and version are read.
            pinE = DesCipherUtil.cryptTripleDes(pinE, sessionKey, iv, Cipher.ENCRYPT_MODE);

            // Common data is read before the PIN is verified; its first tag becomes the first data
            // field of the success result.
            cardRespTxt = cc.readFileExtended(ApduCommands.ReadCommonData, 6);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, 0, null, null, null, null, null, false, null, 0);
            }
            HashMap publicData = TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.CommonDataTags, false);

            // カードのバージョン情報を読み取る
            cardRespTxt = cc.readFileExtended(ApduCommands.ReadVersion, 3);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, 0, null, null, null, null, null, false, null, 0);
            }
            // The first version tag is read as a decimal string; a value that is not a number
            // throws and ends in 99999 with the version still 0.
            HashMap spec = TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.VersionTags, false);
            jpkiSpecVersion = Integer.parseInt((String) CardDataUtils.toStringValue(spec.get(DataObjectTags.VersionTags[0])));

            // After a failed PIN check the returned result already includes the card version.
            cardRespTxt = cc.verifyPinBytes(pinE);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
            }

            cardRespTxt = cc.transmit(ApduCommands.SelectDf1);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
            }

            // 以降の読み取りはセッション鍵で暗号化されている
            cardRespTxt = cc.readSecure(ApduCommands.ReadFrontImage, 7008, sessionKey);
            // From here on, reads use readSecure with the session key, so they depend on the
            // authentication above having succeeded.
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
            }
            // The front image's first tag goes into the final result and into the digest sent for
            // remote verification.
            HashMap frontImage = TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.FrontImageTags, false);

            cardRespTxt = cc.readSecure(ApduCommands.ReadPhoto, 3008, sessionKey);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
            }
            HashMap photo = TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.PhotoTags, false);
            // photoData becomes null when the photo is all zero, while the raw bytes are kept
            // separately for the signature-status checks.
            byte[] photoData = CardDataUtils.nullIfAllZero((byte[]) photo.get(DataObjectTags.PhotoTags[0]));

            cardRespTxt = cc.transmit(ApduCommands.SelectDf2);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
            }

            cardRespTxt = cc.readFileExtended(ApduCommands.ReadCardKeys, 342);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
            }
            // The D2, D3 and D4 entries are each nulled when all zero before they go into
            // CardKeys.
            HashMap rawData = TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.CardKeyTags, false);
            byte[] d2 = CardDataUtils.nullIfAllZero((byte[]) rawData.get("D2"));
            byte[] d3 = CardDataUtils.nullIfAllZero((byte[]) rawData.get("D3"));
            byte[] d4 = CardDataUtils.nullIfAllZero((byte[]) rawData.get("D4"));
            CardKeys keyDetails = new CardKeys(d2, d3, d4);

            // Both variables are assigned on every path of the version branch, so they can be left
            // uninitialized here.
            byte[] fri;
            byte[] bri;
            // Only version 1 reads the two extra image files and the verify flag; any other
            // version leaves fri and bri null and the flag false.
            if (jpkiSpecVersion == 1)
            {
                cardRespTxt = cc.readFileExtended(ApduCommands.ReadAdditionalFront, 122);
                if (cardRespTxt.code != 0)
                {
                    // NFCチャネル閉じる
                    isoDep.close();
                    return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
                }
                // A response of all zero bytes is treated as absent data and gives null without
                // being parsed.
                if (!CardDataUtils.isAllZero(CardDataUtils.hexToBytes(CardDataUtils.removeSpaces(CardDataUtils.toHex(cardRespTxt.data)))))
                {
                    fri = CardDataUtils.nullIfAllZero((byte[]) TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.AdditionalFrontTags, false).get(DataObjectTags.AdditionalFrontTags[0]));
                } else
                {
                    fri = null;
                }

                cardRespTxt = cc.readFileExtended(ApduCommands.ReadRearFace, 122);
                if (cardRespTxt.code != 0)
                {
                    // NFCチャネル閉じる
                    isoDep.close();
                    return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
                }
                if (!CardDataUtils.isAllZero(CardDataUtils.hexToBytes(CardDataUtils.removeSpaces(CardDataUtils.toHex(cardRespTxt.data)))))
                {
                    bri = CardDataUtils.nullIfAllZero((byte[]) TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.RearFaceTags, false).get(DataObjectTags.RearFaceTags[0]));
                } else
                {
                    bri = null;
                }

                cardRespTxt = cc.readFileExtended(ApduCommands.ReadVerifyFlag, 3);
                if (cardRespTxt.code != 0)
                {
                    // NFCチャネル閉じる
                    isoDep.close();
                    return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, false, null, 0);
                }
                // Only the string "1" counts as verified; any other value, including a missing
                // one, gives false.
                isFaceImageVerified = "1".equals(CardDataUtils.toStringValue(TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.VerifyFlagTags, false).get(DataObjectTags.VerifyFlagTags[0])));
            } else
            {
                isFaceImageVerified = false;
                fri = null;
                bri = null;
            }

            // From here on, failures also report isFaceImageVerified, since it is known by this
            // point.
            cardRespTxt = cc.transmit(ApduCommands.SelectDf3);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, isFaceImageVerified, null, 0);
            }

            cardRespTxt = cc.readFileExtended(ApduCommands.ReadSignature, 1464);
            if (cardRespTxt.code != 0)
            {
                isoDep.close();
                return new ResidenceCardResult(cardRespTxt.code, cardRespTxt.message, null, jpkiSpecVersion, null, null, null, null, null, isFaceImageVerified, null, 0);
            }
            HashMap signature = TlvParser.parseTlv(cardRespTxt.data, DataObjectTags.SignatureTags, false);
            // The certificate and signature held by authInfo use the all-zero-to-null form, while
            // rawDa and rawDb below keep the bytes as read for the status tests.
            CardAuthData authInfo = new CardAuthData(CardDataUtils.nullIfAllZero((byte[]) signature.get("DA")), CardDataUtils.nullIfAllZero((byte[]) signature.get("DB")));
            byte[] photoRaw = (byte[]) photo.get(DataObjectTags.PhotoTags[0]);
            byte[] rawDa = (byte[]) signature.get("DA");
            byte[] rawDb = (byte[]) signature.get("DB");

            // 署名データの状態: 0=署名あり, 1=データなし, 2=署名が全て0
            if (photoRaw.length == 0 && rawDa.length == 0 && rawDb.length == 0)
            {
                // With no photo or signature data at all, the photo is also reported as null.
                photoData = null;
                signatureStatus = 1;
            } else if (CardDataUtils.isAllZero(rawDa) && CardDataUtils.isAllZero(rawDb))
            {
                // This case is reached only when at least one of the three fields is non-empty, so
                // status 2 means data is present but both signature fields are zero.
                signatureStatus = 2;
            } else
            {
                signatureStatus = 0;
            }

            // Only status 0 goes through the known-value check and the remote verification;
            // statuses 1 and 2 go straight to the success result with that status.
            if (signatureStatus == 0)
            {
                // These fixed byte strings are compared byte for byte with the card's DA and DB
                // values below.
                byte[] rejectedDa = CardDataUtils.hexToBytes("4142434445464748494A4B4C4D4E4F505152535455565758595A6162636465666768696A6B6C6D6E6F707172737475767778797A4142434445464748494A4B4C4D4E4F505152535455565758595A6162636465666768696A6B6C6D6E6F707172737475767778797A4142434445464748494A4B4C4D4E4F505152535455565758595A6162636465666768696A6B6C6D6E6F707172737475767778797A4142434445464748494A4B4C4D4E4F505152535455565758595A6162636465666768696A6B6C6D6E6F707172737475767778797A4142434445464748494A4B4C4D4E4F505152535455565758595A6162636465666768696A6B6C6D6E6F70717273747576");
                byte[] rejectedDb = CardDataUtils.hexToBytes("3082038B30820273A00302010202023039300D06092A864886F70D01010B05003065310B3009060355040613024A50311C301A060355040A0C134A6170616E65736520476F7665726E6D656E743120301E060355040B0C17546865204D696E6973747279206F66204A7573746963653116301406035504030C0D5A616972797543617264204341301E170D3130313233313135303030305A170D3131313233303135303030305A3065310B3009060355040613024A50311C301A060355040A0C134A6170616E65736520476F7665726E6D656E743120301E060355040B0C17546865204D696E6973747279206F66204A7573746963653116301406035504030C0D5A61697279754361726420434130820122300D06092A864886F70D01010105000382010F003082010A0282010100B15B7E4016B1817CB2501E2CABA0FE5383CC5671031BA59966BD1D5547C35E88C5DBCFC268665C98821AF02E89AB21ECA023A4601795C2947A7CF2602ED499CED79AC20497EEB43495FBA0A2BC0FE832760F18582E5329873D2397D4BC6E7F2F2FC0A60F89FE3F73A24582F6FD451018340369502D418C710F5ACB2ED55F42C1EE7352867AF25FDA61AD856B49BF6205195E9D4280D8BBC159B3F0C890E2764A0A18A9A01B74790E99DB3E13AE5880BB90562E20973812ABCE6E1AA8983E2AC654CC5DE25FBAF44A8D15EB3C10C652B17F74F46A7616AA7F41D67F981B5DD39AE25DC1AA15F15538C42267200C05BE7C7BBBD4FA5D1DCDE47F2D99554C9D2DA70203010001A3453043301D0603551D0E04160414117707BB810A4F0B79B9EAD1F546FFF397EB862D300E0603551D0F0101FF04040302010630120603551D130101FF040830060101FF020100300D06092A864886F70D01010B0500038201010080A3D89B432BFA7237420842BD4792DAA32141E42B6DDD8BD9D0F04A4181B67E9E530DDFB940466FDCE2B46874515C3F88FC7F951E9810F13C56D385C2471828EFCDCA1440C300BCC8F2BD5FEB55638C7B61AC5941175356DE18968458911F828DEF615BBF529DA850C257F1771644D2A1E07FC4CBACB60E8189BAF82546519A14FED5724D615385B128377A3E2DFA73E83B50383966C0EB7256713F9D41E304F6FF0616BB4370D6D6B8CCA342BD03F284FAB7A305180874D6368EAA352BF581478AAAFB6A5854C2547E0353A1426ED0D8EA8E20BF57FCF2AA6C8CC8CDDDD1B3F7FA8FE22BA24F8FB92E3001F01F0BBA385C5678541F44301EADEB2CE23CFD0700000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000000");
                // 既知の値と一致する署名データは受け付けない
                if (Arrays.equals(rawDa, rejectedDa) && Arrays.equals(rawDb, rejectedDb))
                {
                    // A card matching both stored values fails with 18002 before any request is
                    // sent.
                    isoDep.close();
                    return new ResidenceCardResult(18002, ErrorMessages.messages.get(18002).toString(), null, jpkiSpecVersion, null, null, null, null, null, isFaceImageVerified, null, signatureStatus);
                }
                // With no session token, the remote check is skipped and the card data is returned
                // as read.
                if (sessionToken != null)
                {
                    // The digest is SHA-256 over the front image and the possibly null photoData,
                    // joined by concatFixedLengths.
                    byte[] cs = MessageDigest.getInstance("SHA-256").digest(CardDataUtils.concatFixedLengths((byte[]) frontImage.get(DataObjectTags.FrontImageTags[0]), photoData));
                    String keya = CryptoUtils.encodeField("certificate", authInfo.getCertificate());
                    ResidenceCardResult r = postVerification("https://verification.example/signature/verification", connectTimeoutMillis, readTimeoutMillis,
                            CryptoUtils.buildVerificationRequest(cs, authInfo.getSignature(), keya.getBytes(), "residencecard", VerificationConstants.versions[0], sessionToken));
                    // An error result from the service replaces the whole card result; a null
                    // result means the signature was accepted, so reading completes.
                    if (r != null)
                        return r;
                }
            }

            // On success the result carries the public data, version, front image, photo, keys,
            // fri, bri, the face-image flag, authInfo and the signature status.
            isoDep.close();
            return new ResidenceCardResult(0, ErrorMessages.messages.get(0).toString(), (byte[]) publicData.get(DataObjectTags.CommonDataTags[0]), jpkiSpecVersion,
                    (byte[]) frontImage.get(DataObjectTags.FrontImageTags[0]), photoData, keyDetails, fri, bri, isFaceImageVerified, authInfo, signatureStatus);
        } catch (Exception ex)
        {
            // Only a connection that was created is closed, and a failure while closing is ignored
            // so that the error result is still returned.
            if (isoDep != null)
            {
                try
                {
                    isoDep.close();
                } catch (IOException ignored)
                {
                }
            }
            // Any exception, including JSON and parse errors, maps to 99999 with the exception's
            // name appended. It keeps whatever version, flag and status values were reached before
            // the failure.
            return new ResidenceCardResult(99999, ErrorMessages.messages.get(99999).toString() + " : " + CardDataUtils.exceptionName(ex), null, jpkiSpecVersion,
                    null, null, null, null, null, isFaceImageVerified, null, signatureStatus);
        }
    }
}
