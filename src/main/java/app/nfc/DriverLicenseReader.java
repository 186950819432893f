/*
 * Reads a Japanese driver's licence card over NFC and returns its contents as one
 * DriverLicenseResult. readCard checks its arguments and then talks to the card in a fixed order:
 * select the master file, verify both PINs, and read the card info. It then selects DF1 and reads
 * the face, data-group, single-field, card-data, extras and signature files, and finally selects
 * DF2 and reads the verification data. After closing the connection it parses each response as TLV
 * into the result's data objects. When sessionId is set, it also sends a SHA-256 hash of three raw
 * blocks to a signature-verification server through postVerification, and any failure there
 * replaces the success result.
 */
package app.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import nfc.apdu.CardChannel;
import nfc.apdu.CardResult;

import asia.liquidinc.ekyc.repackage.HttpResponse;
import http.HttpPostTask;

import signature.CryptoUtils;

import tlv.TlvParser;

import crypto.des.ApduCommands;
import crypto.des.DataObjectTags;
import crypto.des.ErrorMessages;

import driverlicense.CardData;
import driverlicense.CardExtras;
import driverlicense.CardInfo;
import driverlicense.DataGroups;
import driverlicense.DataFile;
import driverlicense.DriverLicenseResult;
import driverlicense.FaceData;
import driverlicense.SignatureData;

/**
 * 運転免許証読み取りクラス
 * 運転免許証の情報をNFC経由で読み取り、電子署名を検証します。
 */
public final class DriverLicenseReader {

    /**
     * 運転免許記載事項を読み取ります。
     *
     * @param intent NFCタグを含むintentデータ。
     * @param nfcConnectTimeout NFC通信のタイムアウト値（ミリ秒）。
     * @param serverConnectTimeout 電子署名検証のタイムアウト値（ミリ秒）。
     * @param serverReadTimeout 電子署名検証の読み取りタイムアウト値（ミリ秒）。
     * @param pin1 暗証番号1。
     * @param pin2 暗証番号2。
     * @return DriverLicenseResult
     * 結果コード（0が成功）、結果メッセージ、各種データ、電子署名・検証データ。
     */
    public DriverLicenseResult readCard(final Intent intent, final int nfcConnectTimeout, final int serverConnectTimeout, final int serverReadTimeout,
                                        final String pin1, final String pin2) {
        // Every failure becomes a DriverLicenseResult whose fields after the message are all null,
        // so callers tell outcomes apart only by the code. Exceptions that escape, including a
        // null IsoDep or a JSONException from postVerification, map to 99999 with the exception's
        // name appended.
        try {
            if (intent == null) {
                return new DriverLicenseResult(12001, ErrorMessages.messages.get(12001).toString(), null,
                        null, null, null, null, null, null, null, null, null, null);
            }

            // The same variable holds the PIN1 check and then the PIN2 check; each result is
            // tested before it is overwritten.
            int validateResult;

            // Only the codes 12002, 12007 and 12008 stop the read here, and each message is
            // prefixed with the slot label so the user knows which PIN was rejected. Any other
            // return value lets processing continue.
            validateResult = crypto.des.CardDataUtils.validatePin(pinconfig.CardOperation.getDriverLicense, pinconfig.PinAction.showPinDialog, pinconfig.PinSlot.PIN1, pin1, null, null);
            if (validateResult == 12002) {
                return new DriverLicenseResult(12002, "暗証番号1 " + ErrorMessages.messages.get(12002).toString(), null, null, null, null, null, null, null, null, null, null, null);
            }
            if (validateResult == 12007) {
                return new DriverLicenseResult(12007, "暗証番号1 " + ErrorMessages.messages.get(12007).toString(), null, null, null, null, null, null, null, null, null, null, null);
            }
            if (validateResult == 12008) {
                return new DriverLicenseResult(12008, "暗証番号1 " + ErrorMessages.messages.get(12008).toString(), null, null, null, null, null, null, null, null, null, null, null);
            }
            validateResult = crypto.des.CardDataUtils.validatePin(pinconfig.CardOperation.getDriverLicense, pinconfig.PinAction.showPinDialog, pinconfig.PinSlot.PIN2, null, pin2, null);
            if (validateResult == 12002) {
                return new DriverLicenseResult(12002, "暗証番号2 " + ErrorMessages.messages.get(12002).toString(), null, null, null, null, null, null, null, null, null, null, null);
            }
            if (validateResult == 12007) {
                return new DriverLicenseResult(12007, "暗証番号2 " + ErrorMessages.messages.get(12007).toString(), null, null, null, null, null, null, null, null, null, null, null);
            }
            if (validateResult == 12008) {
                return new DriverLicenseResult(12008, "暗証番号2 " + ErrorMessages.messages.get(12008).toString(), null, null, null, null, null, null, null, null, null, null, null);
            }

            // Zero or negative timeouts are rejected before the NFC connection is opened. Each has
            // its own code: 12004 for NFC, 14003 for the server connect timeout, and 14004 for the
            // server read timeout.
            if (nfcConnectTimeout <= 0) {
                return new DriverLicenseResult(12004, ErrorMessages.messages.get(12004).toString(), null,
                        null, null, null, null, null, null, null, null, null, null);
            }
            if (serverConnectTimeout <= 0) {
                return new DriverLicenseResult(14003, ErrorMessages.messages.get(14003).toString(), null,
                        null, null, null, null, null, null, null, null, null, null);
            }
            if (serverReadTimeout <= 0) {
                return new DriverLicenseResult(14004, ErrorMessages.messages.get(14004).toString(), null,
                        null, null, null, null, null, null, null, null, null, null);
            }

            // IsoDep.get returns null for a tag that lacks ISO-DEP support, and the resulting
            // exception reaches the generic 99999 handler.
            IsoDep isoDep = IsoDep.get((Tag) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
            try {
                // A connect failure closes the handle and reports 13100, which keeps it separate
                // from card status errors returned later by CardChannel.
                isoDep.connect();
            } catch (IOException ex) {
                isoDep.close();
                return new DriverLicenseResult(13100, ErrorMessages.messages.get(13100).toString(), null,
                        null, null, null, null, null, null, null, null, null, null);
            }
            // The timeout is set after a successful connect and governs every transmit and read
            // that follows.
            isoDep.setTimeout(nfcConnectTimeout);
            CardChannel cc = new CardChannel(isoDep);
            CardResult ret;
            // The master file must be selected before the PINs are verified and the card info file
            // is read, because those commands assume this context.
            ret = cc.transmit(ApduCommands.SELECT_MF);
            if (ret.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(ret.code, ret.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            // Card-side PIN failures are labelled with the slot only when ErrorMessages.isPinError
            // accepts the code; other codes pass through unchanged. PIN2 is sent only after PIN1
            // succeeds.
            ret = cc.verifyPin(ApduCommands.VERIFY_PIN1, pin1);
            if (ret.code != 0) {
                isoDep.close();
                if (ErrorMessages.isPinError(ret.code)) {
                    return new DriverLicenseResult(ret.code, "暗証番号1 " + ret.message, null, null,
                            null, null, null, null, null, null, null, null, null);
                } else {
                    return new DriverLicenseResult(ret.code, ret.message, null, null,
                            null, null, null, null, null, null, null, null, null);
                }
            }
            ret = cc.verifyPin(ApduCommands.VERIFY_PIN2, pin2);
            if (ret.code != 0) {
                isoDep.close();
                if (ErrorMessages.isPinError(ret.code)) {
                    return new DriverLicenseResult(ret.code, "暗証番号2 " + ret.message, null, null,
                            null, null, null, null, null, null, null, null, null);
                } else {
                    return new DriverLicenseResult(ret.code, ret.message, null, null,
                            null, null, null, null, null, null, null, null, null);
                }
            }

            // The second argument is the expected file length in bytes. The card info file is read
            // while the master file is still selected, before the switch to DF1.
            CardResult cardInfoResult = cc.readFileExtended(ApduCommands.READ_CARD_INFO, 17);
            if (cardInfoResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(cardInfoResult.code, cardInfoResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            // The next seven files are all read from DF1, so this select must come before them.
            // Each read is checked immediately, so the first failing file's code and message
            // become the result.
            ret = cc.transmit(ApduCommands.SELECT_DF1);
            if (ret.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(ret.code, ret.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            CardResult faceResult = cc.readFileExtended(ApduCommands.READ_FACE_DATA, 264);
            if (faceResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(faceResult.code, faceResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            CardResult faceExtraResult = cc.readFileExtended(ApduCommands.READ_FACE_EXTRA_DATA, 663);
            if (faceExtraResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(faceExtraResult.code, faceExtraResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            // The 880 bytes read here are later copied exactly as commonData and hashed, so this
            // length and the copy length below must stay equal.
            CardResult dataGroupsResult = cc.readFileExtended(ApduCommands.READ_DATA_GROUPS, 880);
            if (dataGroupsResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(dataGroupsResult.code, dataGroupsResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            // The single-field file is read as 82 bytes, which matches the chalrData copy that is
            // hashed later.
            CardResult singleFieldResult = cc.readFileExtended(ApduCommands.READ_SINGLE_FIELD, 82);
            if (singleFieldResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(singleFieldResult.code, singleFieldResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            CardResult cardDataResult = cc.readFileExtended(ApduCommands.READ_CARD_DATA, 640);
            if (cardDataResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(cardDataResult.code, cardDataResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            CardResult cardExtrasResult = cc.readFileExtended(ApduCommands.READ_CARD_EXTRAS, 256);
            if (cardExtrasResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(cardExtrasResult.code, cardExtrasResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            CardResult signatureResult = cc.readFileExtended(ApduCommands.READ_SIGNATURE, 578);
            if (signatureResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(signatureResult.code, signatureResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            // DF2 holds only the verification data, which is why the select is placed after every
            // DF1 read.
            ret = cc.transmit(ApduCommands.SELECT_DF2);
            if (ret.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(ret.code, ret.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }
            // The 2005-byte length matches the signatureVerificationData copy that goes into the
            // hash.
            CardResult verificationDataResult = cc.readFileExtended(ApduCommands.READ_VERIFICATION_DATA, 2005);
            if (verificationDataResult.code != 0) {
                isoDep.close();
                return new DriverLicenseResult(verificationDataResult.code, verificationDataResult.message, null, null,
                        null, null, null, null, null, null, null, null, null);
            }

            // The card is no longer needed once every file is in memory. All later steps parse
            // buffers and may contact the server without holding the NFC link.
            isoDep.close();

            // TlvParser returns a map keyed by the hex tag string, so map.get gives null for a tag
            // that is absent rather than throwing.
            HashMap<String, byte[]> map = TlvParser.parse(cardInfoResult.data, DataObjectTags.CARD_INFO_TAGS);
            CardInfo cardInfo = new CardInfo(map.get("45"), map.get("46"));
            map = TlvParser.parse(faceResult.data, DataObjectTags.FACE_TAGS);
            // Face fields from both face files share one map keyed by the FACE_KEYS and
            // FACE_EXTRA_KEYS names. The flag turns true if the first file yields any tag at all.
            HashMap<String, DataFile> profilePhotoDataFiles = new HashMap<>();
            boolean profilePhotoFlag = false;
            if (map.size() != 0) {
                profilePhotoFlag = true;
                for (int i = 0; i < DataObjectTags.FACE_TAGS.length; i++) {
                    // FACE_TAGS and FACE_KEYS are paired by index, so they must have the same
                    // order and FACE_KEYS at least the same length. A missing tag still produces
                    // an entry, wrapped as a DataFile around null.
                    profilePhotoDataFiles.put(DataObjectTags.FACE_KEYS[i], new DataFile(map.get(DataObjectTags.FACE_TAGS[i])));
                }
            }

            map = TlvParser.parse(faceExtraResult.data, DataObjectTags.FACE_EXTRA_TAGS);
            if (map.size() != 0) {
                // Only the hex value "11" under tag A0 sets the flag here; any other value leaves
                // the earlier result from the face file unchanged.
                if (crypto.des.CardDataUtils.toHex(map.get("A0")).equals("11"))
                    profilePhotoFlag = true;
                // The loop is bounded by FACE_EXTRA_ITEM_TAGS but also indexes FACE_EXTRA_KEYS, so
                // the two arrays must line up.
                for (int i = 0; i < DataObjectTags.FACE_EXTRA_ITEM_TAGS.length; i++)
                    profilePhotoDataFiles.put(DataObjectTags.FACE_EXTRA_KEYS[i], new DataFile(map.get(DataObjectTags.FACE_EXTRA_ITEM_TAGS[i])));
            }
            FaceData faceData = new FaceData(profilePhotoFlag, profilePhotoDataFiles);

            map = TlvParser.parse(dataGroupsResult.data, DataObjectTags.DATA_GROUP_TAGS);

            // Both lists keep a null slot for each absent tag, so position i always corresponds to
            // the tag at index i in DATA_LINE_TAGS or SHOT_DATE_TAGS.
            List<byte[]> dataLine = new ArrayList<>();
            for (int i = 0; i < DataObjectTags.DATA_LINE_TAGS.length; i++) {
                dataLine.add(map.get(DataObjectTags.DATA_LINE_TAGS[i]));
            }
            List<byte[]> shotDateLine = new ArrayList<>();
            for (int i = 0; i < DataObjectTags.SHOT_DATE_TAGS.length; i++) {
                shotDateLine.add(map.get(DataObjectTags.SHOT_DATE_TAGS[i]));
            }

            byte[] imageDataList = map.get("12");
            byte[] timeStampImage = null;
            boolean timeStampImageFlag;
            // When tag 12 holds both markers, the marked section becomes timeStampImage and the
            // data passed on is cut at the marker. Without both markers the bytes are kept whole
            // and the flag is false.
            if (crypto.des.CardDataUtils.containsBothMarkers(imageDataList, "214E", "214F")) {
                timeStampImageFlag = true;
                timeStampImage = crypto.des.CardDataUtils.extractMarkedSection(imageDataList, "214E", "214F");
                imageDataList = crypto.des.CardDataUtils.truncateBeforeMarker(imageDataList, "214E", "214F");
            } else {
                timeStampImageFlag = false;
            }
            // Tags 11 through 21 are passed by fixed position to the DataGroups constructor, and
            // tag 12 is replaced by its possibly truncated form.
            DataGroups dataGroups = new DataGroups(map.get("11"), imageDataList, map.get("13"), map.get("14"), map.get("15"), map.get("16"),
                    map.get("17"), map.get("18"), map.get("19"), map.get("1A"), map.get("1B"), dataLine, map.get("20"), map.get("21"),
                    shotDateLine, faceData, timeStampImageFlag, timeStampImage);

            // This map is kept separate because only its first configured tag is used later, in
            // the success result.
            HashMap<String, byte[]> singleFieldMap = TlvParser.parse(singleFieldResult.data, DataObjectTags.SINGLE_FIELD_TAGS);

            map = TlvParser.parse(cardDataResult.data, DataObjectTags.CARD_DATA_TAGS);
            // All ten lists stay empty when the card-data file yields no tags. Otherwise each list
            // gets one element per tag in its matching array, in that order.
            List<byte[]> correctInformationRecordList1 = new ArrayList<>();
            List<byte[]> correctInformationTimestampList1 = new ArrayList<>();
            List<byte[]> fittingsList = new ArrayList<>();
            List<byte[]> vehicleKindListName2 = new ArrayList<>();
            List<byte[]> correctInformationRecordList2 = new ArrayList<>();
            List<byte[]> modelList = new ArrayList<>();
            List<byte[]> maxLoadList = new ArrayList<>();
            List<byte[]> wheelBaseList = new ArrayList<>();
            List<Boolean> correctNumberList5 = new ArrayList<>();
            List<byte[]> engineList = new ArrayList<>();
            boolean blankEntryFlag = false;
            if (map.size() != 0) {
                // Only the hex value "11" under tag 50 turns on blankEntryFlag.
                String blankEntry = crypto.des.CardDataUtils.toHex(map.get("50"));
                if (blankEntry.equals("11")) {
                    blankEntryFlag = true;
                }
                int i;
                for (i = 0; i < DataObjectTags.CORRECT_INFORMATION_RECORD_TAGS_1.length; i++) {
                    correctInformationRecordList1.add(map.get(DataObjectTags.CORRECT_INFORMATION_RECORD_TAGS_1[i]));
                }
                // Each timestamp tag adds one element to each of three parallel lists.
                // correctInformationTimestampList1 gets the stored record, correctNumberList5 gets
                // a true, false or null flag, and engineList gets the extracted timestamp.
                for (i = 0; i < DataObjectTags.CORRECT_INFORMATION_TIMESTAMP_TAGS.length; i++) {
                    byte[] correctInformationTimestamp = map.get(DataObjectTags.CORRECT_INFORMATION_TIMESTAMP_TAGS[i]);
                    byte[] timestamp;
                    Boolean timestampFlag;
                    if (correctInformationTimestamp != null) {
                        // 先頭15バイト・本体・末尾10バイトに分け、本体のタイムスタンプ部分を切り出す
                        byte[] cirHead = crypto.des.CardDataUtils.copyPayload(correctInformationTimestamp, 0, 15);
                        // This split assumes the value is at least 25 bytes long. For a 100-byte
                        // value the head is bytes 0 to 14, the body is 75 bytes from offset 15,
                        // and the tail is bytes 90 to 99.
                        byte[] cirBody = crypto.des.CardDataUtils.copyPayload(correctInformationTimestamp, 15, correctInformationTimestamp.length - 25);
                        byte[] cirTail = crypto.des.CardDataUtils.copyPayload(correctInformationTimestamp, correctInformationTimestamp.length - 10, 10);
                        if (crypto.des.CardDataUtils.containsBothMarkers(cirBody, "214E", "214F")) {
                            timestampFlag = Boolean.TRUE;
                            // With both markers present, the timestamp is rebuilt as head plus
                            // marked section plus tail, and the stored record as head plus the
                            // body cut before the marker plus tail. The 15-byte head and 10-byte
                            // tail therefore appear in both.
                            timestamp = crypto.des.CardDataUtils.concatBytes(crypto.des.CardDataUtils.concatBytes(cirHead, crypto.des.CardDataUtils.extractMarkedSection(cirBody, "214E", "214F")), cirTail);
                            correctInformationTimestamp = crypto.des.CardDataUtils.concatBytes(crypto.des.CardDataUtils.concatBytes(cirHead, crypto.des.CardDataUtils.truncateBeforeMarker(cirBody, "214E", "214F")), cirTail);
                        } else {
                            timestampFlag = Boolean.FALSE;
                            timestamp = "".getBytes();
                        }
                    } else {
                        // A null flag means the tag was absent, which keeps it separate from
                        // false, where the tag was present but had no markers.
                        timestampFlag = null;
                        timestamp = null;
                    }
                    correctInformationTimestampList1.add(correctInformationTimestamp);
                    correctNumberList5.add(timestampFlag);
                    engineList.add(timestamp);
                }

                for (i = 0; i < DataObjectTags.FITTINGS_TAGS.length; i++) {
                    fittingsList.add(map.get(DataObjectTags.FITTINGS_TAGS[i]));
                }

                for (i = 0; i < DataObjectTags.VEHICLE_KIND_TAGS.length; i++) {
                    vehicleKindListName2.add(map.get(DataObjectTags.VEHICLE_KIND_TAGS[i]));
                }

                for (i = 0; i < DataObjectTags.MODEL_TAGS.length; i++) {
                    modelList.add(map.get(DataObjectTags.MODEL_TAGS[i]));
                }
                for (i = 0; i < DataObjectTags.CORRECT_INFORMATION_RECORD_TAGS_2.length; i++) {
                    correctInformationRecordList2.add(map.get(DataObjectTags.CORRECT_INFORMATION_RECORD_TAGS_2[i]));
                }
                for (i = 0; i < DataObjectTags.MAX_LOAD_TAGS.length; i++) {
                    maxLoadList.add(map.get(DataObjectTags.MAX_LOAD_TAGS[i]));
                }
                for (i = 0; i < DataObjectTags.WHEEL_BASE_TAGS.length; i++) {
                    wheelBaseList.add(map.get(DataObjectTags.WHEEL_BASE_TAGS[i]));
                }
            }
            // faceData is shared by reference with DataGroups, CardExtras and the final result
            // rather than copied for each.
            CardData cardData = new CardData(blankEntryFlag, correctInformationRecordList1, correctInformationTimestampList1, fittingsList,
                    vehicleKindListName2, modelList, correctInformationRecordList2, maxLoadList, wheelBaseList, faceData, correctNumberList5, engineList);

            map = TlvParser.parse(cardExtrasResult.data, DataObjectTags.COMMENTABLE_TAGS);
            List<byte[]> commentableData = new ArrayList<>();
            boolean commentableFlag = false;
            if (map.size() != 0) {
                // Only the hex value "11" under tag AA sets commentableFlag, and the item list is
                // filled only when the extras file parsed to at least one tag.
                String commentableStr = crypto.des.CardDataUtils.toHex(map.get("AA"));
                if (commentableStr.equals("11")) {
                    commentableFlag = true;
                }
                for (int i = 0; i < DataObjectTags.COMMENTABLE_ITEM_TAGS.length; i++) {
                    commentableData.add(map.get(DataObjectTags.COMMENTABLE_ITEM_TAGS[i]));
                }
            }
            CardExtras cardExtras = new CardExtras(commentableFlag, commentableData, faceData);

            map = TlvParser.parse(signatureResult.data, DataObjectTags.SIGNATURE_TAGS);

            // The signature object takes tags B1, B2, B4, B5 and B6 by position; its certificate
            // and signature getters feed the server request below.
            SignatureData signatureData = new SignatureData(map.get("B1"), map.get("B2"), map.get("B4"), map.get("B5"), map.get("B6"));

            HashMap<String, byte[]> verificationDataMap = TlvParser.parse(verificationDataResult.data, DataObjectTags.VERIFICATION_DATA_TAGS);

            // Arrays.copyOfRange pads with zero bytes when the source is shorter and drops any
            // extra bytes. The hashed blocks are therefore always exactly 880, 82 and 2005 bytes
            // long.
            byte[] commonData = Arrays.copyOfRange(dataGroupsResult.data, 0, 880);
            byte[] chalrData = Arrays.copyOfRange(singleFieldResult.data, 0, 82);
            byte[] signatureVerificationData = Arrays.copyOfRange(verificationDataResult.data, 0, 2005);

            // Server verification runs only while sessionId is non-null. A null return from
            // postVerification means the signature was accepted and the success result follows;
            // any other return replaces it.
            if (sessionId != null) {
                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                // The hash covers the three blocks concatenated in this order, so changing the
                // order changes the value the server checks.
                byte[] hash = sha256.digest(CryptoUtils.concat(commonData, chalrData, signatureVerificationData));
                String cert = CryptoUtils.encodeField("certificate", signatureData.getCertificate());
                // The request carries the hash, the card signature, the encoded certificate field,
                // the document type string, the value "11" and the session id.
                String json = CryptoUtils.buildVerificationRequest(hash, signatureData.getSignature(), cert.getBytes(), "driverlicense", "11", sessionId);
                DriverLicenseResult postResult = postVerification("https://signature-service.example/signature/verification", serverConnectTimeout, serverReadTimeout, json);
                if (postResult != null) {
                    return postResult;
                }
            }

            // Code 0 is the only path that fills every field of the result. It also includes the
            // raw blocks that were hashed, so a caller can recompute the digest.
            return new DriverLicenseResult(0, ErrorMessages.messages.get(0).toString(), cardInfo, dataGroups, singleFieldMap.get(DataObjectTags.SINGLE_FIELD_TAGS[0]),
                    faceData, cardData, cardExtras, signatureData, verificationDataMap.get(DataObjectTags.VERIFICATION_DATA_TAGS[0]), commonData, chalrData, signatureVerificationData);

        } catch (IOException ex) {
            // IOException is caught apart from other exceptions, but both branches build the same
            // 99999 result.
            return new DriverLicenseResult(99999, ErrorMessages.messages.get(99999).toString() + " : " + crypto.des.CardDataUtils.exceptionName(ex), null,
                    null, null, null, null, null, null, null, null, null, null);
        } catch (Exception ex) {
            return new DriverLicenseResult(99999, ErrorMessages.messages.get(99999).toString() + " : " + crypto.des.CardDataUtils.exceptionName(ex), null,
                    null, null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * 電子署名検証サーバーへ検証データを送信します。
     *
     * @param url 送信先URL。
     * @param connectTimeout 接続タイムアウト値（ミリ秒）。
     * @param readTimeout 読み取りタイムアウト値（ミリ秒）。
     * @param body 送信するJSON文字列。
     * @return 検証成功時はnull、それ以外はエラー結果。
     */
    private static DriverLicenseResult postVerification(String url, int connectTimeout, int readTimeout, String body) throws JSONException {
        // Sends the JSON body and blocks the calling thread until the task finishes; the third
        // constructor argument is passed through as given.
        HttpPostTask task = new HttpPostTask(connectTimeout, readTimeout, true);
        // The caller thread must be stored before execute so the task can interrupt it when the
        // response arrives. That interrupt is the only way out of the wait loop below.
        task.callerThread = Thread.currentThread();
        task.execute(new String[]{url, "POST", "application/json; charset=UTF8", body});
        try {
            // タスク完了時にこのスレッドが割り込まれるまで待機する
            while (true) {
                Thread.sleep(1000L);
            }
        } catch (InterruptedException e) {
            // Execution reaches this point only through the interrupt, after which the task's
            // response field is read.
            HttpResponse response = task.response;
            String.valueOf(response.statusCode);
            // HTTP 200 with a true "valid" member returns null, which readCard treats as success.
            // Status 200 with "valid" false maps to 18001, and a body without that member throws
            // JSONException.
            if (response.statusCode == 200) {
                if (new JSONObject(response.body).getBoolean("valid")) {
                    return null;
                }
                return new DriverLicenseResult(18001, ErrorMessages.messages.get(18001).toString(), null, null, null, null, null, null,
                        null, null, null, null, null);
            }
            int statusCode = response.statusCode;
            // Status values 16001 and 16999 map to their own result codes with matching messages
            // instead of going through the offset rule below.
            if (statusCode == 16001) {
                return new DriverLicenseResult(16001, ErrorMessages.messages.get(16001).toString(), null, null, null, null, null, null,
                        null, null, null, null, null);
            }
            if (statusCode == 16999) {
                return new DriverLicenseResult(16999, ErrorMessages.messages.get(16999).toString(), null, null, null, null, null, null,
                        null, null, null, null, null);
            }
            // Any other status is offset by 15000 and its number is appended to the base message.
            // For example, 404 becomes code 15404 with message 15000 followed by "404".
            return new DriverLicenseResult(statusCode + 15000, ErrorMessages.messages.get(15000).toString() + response.statusCode, null, null,
                    null, null, null, null, null, null, null, null, null);
        }
    }

    /**
     * Holds the session id for server verification; while it is null, readCard skips the server
     * call and returns the card data alone.
     */
    private String sessionId;
}
