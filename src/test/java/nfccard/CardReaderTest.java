/*
 * Tests CardReader against CardSimulator cards built from the ApduCommands command bytes and the
 * IdCards TLV helpers, with one builder per kind of card. Each builder registers applications,
 * PINs and files on a fresh simulator and makes it CardSimulator.current, which is cleared after
 * each test. A test hands the reader a tag intent, sets the PINs, calls a read method and checks
 * the code and data; values without getters are read through field. The card's transcript shows
 * what was sent. For example, bad input stops before any command, and the residence card number
 * never appears in the clear.
 */
package nfccard;

import static cardsim.IdCards.cat;
import static cardsim.IdCards.data;
import static cardsim.IdCards.pattern;
import static cardsim.IdCards.tlv;
import static cardsim.IdCards.utf8;
import static crypto.des.ApduCommands.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import cardsim.CardSimulator;
import driverlicense.DriverLicenseResult;
import driverlicense.FaceData;
import pinconfig.PinType;
import residencecard.ResidenceCardResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;

/** CardReader with a card on the reader: the driving licence, the My Number card and the residence card. */
@RunWith(RobolectricTestRunner.class)
public class CardReaderTest {
  /**
   * Files and PINs that belong to no selected application are registered under this empty name.
   */
  static final byte[] MF = new byte[0];
  /**
   * Each test gets a new reader, so no intent or PIN carries over between tests.
   */
  private final CardReader reader = new CardReader(Robolectric.buildActivity(Activity.class).get());

  @After
  public void takeTheCardAway() {
    CardSimulator.current = null;
  }

  // ---- Driving licence (J2) ----

  /** A name in JIS X 0208 (two bytes a character) with a bracketed part: 214E ［ … 214F ］. */
  private static final byte[] LICENCE_NAME = HexFormat.of().parseHex("3B334544214E3563405B214F32563B52");
  private static final byte[] LICENCE_PHOTO = pattern(300, 7);
  private static final byte[] GAIJI = pattern(72, 23);

  /**
   * pin1Tries sets how many tries PIN 1 has; PIN 2 always has 3.
   */
  private static CardSimulator licence(int pin1Tries) {
    CardSimulator card = new CardSimulator();
    byte[] df1 = data(SELECT_DF1);
    byte[] df2 = data(SELECT_DF2);
    // pin returns the name that the file registrations below use to require this PIN.
    String pin1 = card.pin(MF, data(VERIFY_PIN1), "1234", pin1Tries);
    String pin2 = card.pin(MF, data(VERIFY_PIN2), "5678", 3);
    // Card info needs no PIN. Data groups, external characters and the single field need PIN 1,
    // and the photo in DF2 needs PIN 2.
    card.application(df1).application(df2)
        .file(MF, data(READ_CARD_INFO), cat(tlv(0x45, new byte[] {0x08}), tlv(0x46, new byte[] {0x20, 0x25})), null)
        .file(df1, data(READ_DATA_GROUPS), cat(tlv(0x11, new byte[] {0x30, 0x31}), tlv(0x12, LICENCE_NAME)), pin1)
        .file(df1, data(READ_FACE_DATA), tlv(0x59, GAIJI), pin1)
        .file(df1, data(READ_SINGLE_FIELD), tlv(0x41, LICENCE_NAME), pin1)
        .file(df2, data(READ_VERIFICATION_DATA), tlv(0x5F40, LICENCE_PHOTO), pin2);
    // These reads answer with empty data but still need PIN 1, so the reader can run through every
    // one of them.
    for (byte[] command : new byte[][] {READ_FACE_EXTRA_DATA, READ_CARD_DATA, READ_CARD_EXTRAS, READ_SIGNATURE}) {
      card.file(df1, data(command), new byte[0], pin1);
    }
    // The card is returned and also made the one the tag intent reaches.
    return CardSimulator.current = card;
  }

  private void licencePins(String pin1, String pin2) {
    reader.setPin(PinType.DRIVERLICENSE_PIN1, pin1);
    reader.setPin(PinType.DRIVERLICENSE_PIN2, pin2);
  }

  @Test
  public void licenceReadsThePhotoTheEntriesAndTheExternalCharacters() throws Exception {
    licence(3);
    // setNfcIntent returns 0 when it keeps the intent.
    assertEquals(0, reader.setNfcIntent(intent()));
    licencePins("1234", "5678");

    DriverLicenseResult result = reader.readDriverLicense();

    assertEquals(result.getMessage(), 0, result.getCode());
    assertArrayEquals(LICENCE_PHOTO, result.getPhoto());
    Object groups = result.getDataGroups();
    // The name comes without the bracket characters 214E and 214F or the part between them, which
    // is kept as bracketedName.
    assertArrayEquals(HexFormat.of().parseHex("3B33454432563B52"), (byte[]) field(groups, "name"));
    assertArrayEquals(HexFormat.of().parseHex("3563405B"), (byte[]) field(groups, "bracketedName"));
    // The single field is kept unsplit, with its brackets, as registeredDomicile.
    assertArrayEquals("本籍, as is", LICENCE_NAME, (byte[]) field(result, "registeredDomicile"));
    FaceData gaiji = (FaceData) field(result, "externalCharacters");
    assertTrue(gaiji.isPresent());
    // External characters file "1" holds the bytes of tag 0x59.
    assertArrayEquals(GAIJI, gaiji.getFile("1").getData());
  }

  @Test
  public void licenceWrongPinKeepsTheIntentUntilThePinLocks() {
    licence(2);
    reader.setNfcIntent(intent());
    licencePins("9999", "5678");
    DriverLicenseResult wrong = reader.readDriverLicense();
    // 13301 reports a wrong PIN 1 that still has tries left; with two tries the message counts one
    // left.
    assertEquals(13301, wrong.getCode());
    assertTrue(wrong.getMessage(), wrong.getMessage().startsWith("暗証番号1 ") && wrong.getMessage().contains("残り1回"));

    // A retryable error keeps the intent: the same tag is read again with the corrected PIN
    licencePins("1234", "5678");
    assertEquals(0, reader.readDriverLicense().getCode());

    // The last try (63C0) locks the PIN and ends the session
    reader.setNfcIntent(intent());
    licencePins("0000", "5678");
    // 13200 reports the wrong try that locks PIN 1.
    assertEquals(13200, reader.readDriverLicense().getCode());
    licencePins("1234", "5678");
    assertEquals("the intent is dropped", 12001, reader.readDriverLicense().getCode());

    // A locked PIN (6984) is refused even when right, and ends the session too
    reader.setNfcIntent(intent());
    licencePins("1234", "5678");
    // 13400 reports a PIN that is already locked.
    assertEquals(13400, reader.readDriverLicense().getCode());
    licencePins("1234", "5678");
    assertEquals(12001, reader.readDriverLicense().getCode());
  }

  // ---- My Number card, card-surface data (J1) ----

  private static final byte[] FACE = pattern(600, 3);

  /**
   * The card-surface and support applications each guard their files with their own PIN, both set
   * to pinB with 10 tries.
   */
  private static CardSimulator myNumberCard(String pinB) {
    CardSimulator card = new CardSimulator();
    byte[] face = data(SELECT_APPLET);
    byte[] support = data(READ_FILE_3);
    String facePin = card.pin(face, data(VERIFY_PIN), pinB, 10);
    String supportPin = card.pin(support, data(VERIFY_PIN_2), pinB, 10);
    // Each file wraps its items in an FF20 TLV.
    card.application(face).application(support)
        .file(face, data(READ_FILE_1), tlv(0xFF20, tlv(0xDF21, new byte[] {1}), tlv(0xDF27, FACE)), facePin)
        .file(face, data(READ_FILE_2), tlv(0xFF20, tlv(0xDF21, pattern(16, 1))), facePin)
        .file(support, data(READ_FILE_4), tlv(0xFF20, tlv(0xDF21, new byte[] {1}), tlv(0xDF22, utf8("番号　花子［鈴木］")),
            tlv(0xDF23, utf8("東京都千代田区霞が関２－１")), tlv(0xDF24, utf8("19850412")), tlv(0xDF25, utf8("2"))), supportPin)
        .file(support, data(READ_FILE_5), tlv(0xFF20, tlv(0xDF31, pattern(32, 2)), tlv(0xDF33, pattern(8, 5))), supportPin)
        .file(support, data(READ_FILE_6), tlv(0xFF20, tlv(0xDF21, pattern(16, 4))), supportPin);
    return CardSimulator.current = card;
  }

  @Test
  public void myNumberCardGivesTheBasicFourAndThePhoto() throws Exception {
    myNumberCard("85041230991234");
    reader.setNfcIntent(intent());
    reader.setPin(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, "85041230991234");

    CardResult result = reader.readMyNumberCard();

    assertEquals(0, result.getCode());
    // getCardKey returns the DF27 item of the first card-surface file.
    assertArrayEquals(FACE, result.getCardKey());
    // The name comes without its bracketed part, which is kept on its own
    assertEquals("番号　花子", text(field(result, "accessKey")));
    assertEquals("鈴木", text(field(result, "signingKey")));
    assertTrue((Boolean) field(result, "hasPin"));
    assertEquals("東京都千代田区霞が関２－１", text(field(result, "cardSerial")));
    assertEquals("19850412", text(field(result, "cardInfo")));
    assertEquals("2", text(field(result, "holderInfo")));
  }

  // ---- Residence card (J3) ----

  private static final byte[] FRONT = pattern(7000, 11);
  private static final byte[] PHOTO = pattern(3000, 13);

  /** A residence card ("1") or special permanent resident certificate ("2") with its DF3 check code file. */
  private static CardSimulator residenceCard(String cardNumber, String cardType, byte[] checkCode) throws Exception {
    // The card checks the reader's authentication against this card number.
    CardSimulator card = new CardSimulator().cardNumber(cardNumber, 3);
    byte[] df1 = data(SelectDf1);
    byte[] df2 = data(SelectDf2);
    byte[] df3 = data(SelectDf3);
    // Files marked "secure" are read only after authentication, and the reader has to decrypt the
    // images they return.
    card.application(df1).application(df2).application(df3)
        .file(MF, data(ReadCommonData), tlv(0xC0, utf8("0001")), null)
        .file(MF, data(ReadVersion), tlv(0xC1, utf8(cardType)), null)
        .file(df1, data(ReadFrontImage), tlv(0xD0, FRONT), "secure")
        .file(df1, data(ReadPhoto), tlv(0xD1, PHOTO), "secure")
        .file(df2, data(ReadCardKeys), cat(tlv(0xD2, utf8("20240401")), tlv(0xD3, utf8("東京都港区")),
            tlv(0xD4, utf8("131032"))), null)
        .file(df2, data(ReadAdditionalFront), tlv(0xD5, utf8("1")), null)
        .file(df2, data(ReadRearFace), tlv(0xD6, utf8("1")), null)
        .file(df2, data(ReadVerifyFlag), tlv(0xD7, utf8("1")), null)
        .file(df3, data(ReadSignature), checkCode, null);
    return CardSimulator.current = card;
  }

  @Test
  public void residenceCardAuthenticatesAndDecryptsTheImages() throws Exception {
    // With a nonzero check code, a type 1 card gives a signature count of 1 and info type 0.
    CardSimulator card = residenceCard("AB12345678CD", "1", cat(tlv(0xDA, pattern(256, 17)), tlv(0xDB, pattern(600, 19))));
    reader.setNfcIntent(intent());
    // Lower case is accepted and sent upper-cased
    reader.setPin(PinType.RESIDENCECARD_PIN, "ab12345678cd");

    ResidenceCardResult result = reader.readResidenceCard();

    assertEquals(result.getMessage(), 0, result.getCode());
    // getSignature gives the front image here.
    assertArrayEquals(FRONT, result.getSignature());
    assertArrayEquals(PHOTO, result.getPhotograph());
    assertEquals(1, result.getSignatureCount());
    assertTrue(result.isResidence());
    assertEquals(0, result.getInfoType());
    String clear = CardSimulator.hex(utf8("AB12345678CD"));
    // The card number in hex must appear in no line the card logged.
    assertFalse("the card number never travels in the clear",
        card.transcript.stream().anyMatch(line -> line.contains(clear)));
  }

  @Test
  public void residenceCardWrongNumberFailsAuthenticationAndCanBeRetried() throws Exception {
    residenceCard("AB12345678CD", "1", cat(tlv(0xDA, pattern(256, 17)), tlv(0xDB, pattern(600, 19))));
    reader.setNfcIntent(intent());
    reader.setPin(PinType.RESIDENCECARD_PIN, "AB12345678CE");
    // 13800 reports failed authentication with the wrong card number.
    assertEquals(13800, reader.readResidenceCard().getCode());

    reader.setPin(PinType.RESIDENCECARD_PIN, "AB12345678CD");
    assertEquals("13800 keeps the intent", 0, reader.readResidenceCard().getCode());
  }

  @Test
  public void specialPermanentResidentCertificateSkipsTheWorkPermitFiles() throws Exception {
    // D7 says "1", but only a residence card (type 1) has the files D5-D7; an all-zero check code is status 2
    residenceCard("AB12345678CD", "2", cat(tlv(0xDA, new byte[256]), tlv(0xDB, new byte[600])));
    reader.setNfcIntent(intent());
    reader.setPin(PinType.RESIDENCECARD_PIN, "AB12345678CD");

    ResidenceCardResult result = reader.readResidenceCard();

    assertEquals(result.getMessage(), 0, result.getCode());
    // A type 2 card is not a residence card, but its photo is still read.
    assertEquals(2, result.getSignatureCount());
    assertFalse(result.isResidence());
    assertEquals(2, result.getInfoType());
    assertArrayEquals(PHOTO, result.getPhotograph());
  }

  // ---- Session and input rules (J5, J6) ----

  @Test
  public void badInputsAreRefusedBeforeTheCardIsTouched() throws Exception {
    CardSimulator card = myNumberCard("85041230991234");
    reader.setNfcIntent(intent());
    // The empty PIN 2 is refused with 12002 and a message that names PIN 2.
    licencePins("1234", "");
    DriverLicenseResult licence = reader.readDriverLicense();
    assertEquals(12002, licence.getCode());
    assertTrue(licence.getMessage().startsWith("暗証番号2 "));

    reader.setNfcIntent(intent());
    reader.setPin(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, "8504123099123");
    // The card-print PIN is 14 digits, so 13 digits give 12007.
    assertEquals(12007, reader.readMyNumberCard().getCode());

    reader.setNfcIntent(intent());
    reader.setPin(PinType.RESIDENCECARD_PIN, "AB12-5678-CD");
    // A card number with dashes gives 12008.
    assertEquals(12008, reader.readResidenceCard().getCode());

    reader.setNfcIntent(intent());
    reader.setPin(PinType.MYNUMBERCARD_SIGNER_PIN, "abc12");
    // A 5-character signer PIN also gives 12007, the same code as the wrong-length card-print PIN.
    assertEquals(12007, reader.readPersonalInfo("aGVsbG8=").getResultCode());

    for (String entropy : new String[] {"", "a"}) {
      reader.setNfcIntent(intent());
      reader.setPin(PinType.MYNUMBERCARD_SIGNER_PIN, "abc123");
      // Empty entropy gives 12003; "a" is not valid base64 and gives 12006.
      assertEquals(entropy.isEmpty() ? 12003 : 12006, reader.readPersonalInfo(entropy).getResultCode());
    }
    // None of these reads sent a single command to the card.
    assertEquals(Arrays.asList(), card.transcript);
  }

  @Test
  public void aMissingIntentOrCardIsReported() {
    // A null intent is refused with 11003 and none is kept, so the read below gives 12001.
    assertEquals(11003, reader.setNfcIntent(null));
    reader.setPin(PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, "85041230991234");
    assertEquals(12001, reader.readMyNumberCard().getCode());

    reader.setNfcIntent(intent());
    licencePins("1234", "5678");
    // With no CardSimulator.current the tag is gone, and the read gives 13500.
    assertEquals("no card: the tag is lost", 13500, reader.readDriverLicense().getCode());
  }

  @Test
  public void foregroundDispatchIsSwitchedOnForIsoDepAndOffAgain() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    CardReader dispatcher = new CardReader(activity);
    // A reader with no activity cannot switch dispatch on and gives 11004.
    assertEquals(11004, new CardReader(null).enableNfcDispatch());
    assertEquals("not switched on yet", 11005, dispatcher.stopForegroundDispatch());
    ShadowNfcAdapter.setNfcHardwareExists(false);
    // With no NFC hardware the reader gives 11001.
    assertEquals(11001, dispatcher.enableNfcDispatch());

    ShadowNfcAdapter.setNfcHardwareExists(true);
    shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity));
    adapter.setEnabled(false);
    // With NFC switched off the reader gives 11002.
    assertEquals(11002, dispatcher.enableNfcDispatch());
    adapter.setEnabled(true);
    assertEquals(0, dispatcher.enableNfcDispatch());
    assertEquals(activity, adapter.getEnabledActivity());
    // Dispatch is set for the activity with one tech list that holds only IsoDep.
    assertArrayEquals(new String[][] {{IsoDep.class.getName()}}, adapter.getTechLists());
    assertEquals(0, dispatcher.stopForegroundDispatch());
    assertEquals(activity, adapter.getDisabledActivity());
  }

  // ---- Helpers ----

  static Intent intent() {
    // CardReaderJpkiTest shares this helper, text and field through static imports.
    return CardSimulator.tagIntent();
  }

  static String text(Object utf8) {
    return new String((byte[]) utf8, StandardCharsets.UTF_8);
  }

  /** A value the result keeps without a getter. */
  static Object field(Object owner, String name) throws ReflectiveOperationException {
    // getDeclaredField finds only fields declared on the result's own class, not inherited ones.
    Field field = owner.getClass().getDeclaredField(name);
    // The fields are private, so access to them is forced.
    field.setAccessible(true);
    return field.get(owner);
  }
}
