/*
 * Tests CardReader.readPersonalInfo against a simulated JPKI card from JpkiCards. The card is made
 * CardSimulator.current and cleared after each test. A read needs the tag intent and the signer
 * PIN set first. On success the outcome carries a result code, the certificate and signature in
 * base64, and the four items parsed from the certificate; on failure these are null. intent, field
 * and text are the helpers from CardReaderTest.
 */
package nfccard;

import static cardsim.IdCards.utf8;
import static nfccard.CardReaderTest.field;
import static nfccard.CardReaderTest.intent;
import static nfccard.CardReaderTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cardsim.CardSimulator;
import cardsim.JpkiCards;
import pinconfig.PinType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;

/** CardReader.readPersonalInfo: the JPKI signature and the basic four items from the signing certificate. */
@RunWith(RobolectricTestRunner.class)
public class CardReaderJpkiTest {
  /**
   * The reader is given this as base64, and the card signs the raw bytes, as the verifier below
   * checks.
   */
  private static final byte[] ENTROPY = utf8("{\"nonce\":\"42\"}");
  private final CardReader reader = new CardReader(Robolectric.buildActivity(Activity.class).get());

  @After
  public void takeTheCardAway() {
    CardSimulator.current = null;
  }

  /** The JPKI AP with the signing PIN, key and a certificate whose SAN holds values[i] under OID …8.5.5.(i+1). */
  private static void jpkiCard(String... values) throws Exception {
    long now = System.currentTimeMillis();
    // Validity runs from one day (86,400,000 ms) before now to one day after, so the certificate
    // is current when read; ABC123 is the card's signing PIN.
    CardSimulator.current = JpkiCards.card("ABC123", new Date(now - 86_400_000L), new Date(now + 86_400_000L), values);
  }

  @Test
  public void signsTheDataAndReadsTheBasicFourFromTheCertificate() throws Exception {
    jpkiCard("山田花子［鈴木］", "ヤマダハナコ［スズキ］", "2", "S19850412", "東京都千代田区霞が関２－１", "トウキョウト");
    reader.setNfcIntent(intent());
    // Lower case is accepted and sent upper-cased
    reader.setPin(PinType.MYNUMBERCARD_SIGNER_PIN, "abc123");

    ReadOutcome outcome = reader.readPersonalInfo(Base64.getEncoder().encodeToString(ENTROPY));

    assertEquals(0, outcome.getResultCode());
    PersonalInfo info = outcome.getPersonalInfo();
    // getFingerprint holds the signing certificate in base64 DER, so it is parsed back to verify
    // the signature with its public key.
    X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(info.getFingerprint())));
    Signature verifier = Signature.getInstance("SHA256withRSA");
    verifier.initVerify(certificate.getPublicKey());
    verifier.update(ENTROPY);
    assertTrue("the card's signature verifies", verifier.verify(Base64.getDecoder().decode(info.getSignature())));

    CardData basicFour = outcome.getCardData();
    // The leading S of the birthday value is dropped.
    assertEquals("19850412", basicFour.getBirthday());
    assertEquals("東京都千代田区霞が関２－１", basicFour.getAddress());
    assertEquals("2", text(field(basicFour, "sex")));
    // The bracketed part is split off the name into bracketedName; the alternative name is checked
    // without it.
    assertEquals("山田花子", text(field(basicFour, "name")));
    assertEquals("鈴木", text(field(basicFour, "bracketedName")));
    assertEquals("ヤマダハナコ", text(field(basicFour, "nameAlt")));
    // The session ends: the signing PIN is not offered to the next card
    assertEquals(12001, reader.readMyNumberCard().getCode());
  }

  @Test
  public void wrongSigningPinKeepsTheIntentForARetry() throws Exception {
    jpkiCard("山田花子", "ヤマダハナコ", "2", "S19850412", "東京都千代田区", "トウキョウト");
    reader.setNfcIntent(intent());
    reader.setPin(PinType.MYNUMBERCARD_SIGNER_PIN, "ABC124");
    // 13304 reports the wrong signing PIN; the intent is kept, so the retry below reads the same
    // tag without a new setNfcIntent.
    assertEquals(13304, reader.readPersonalInfo("aGVsbG8=").getResultCode());

    reader.setPin(PinType.MYNUMBERCARD_SIGNER_PIN, "ABC123");
    assertEquals(0, reader.readPersonalInfo("aGVsbG8=").getResultCode());
  }

  @Test
  public void missingCertificateValuesGive17000PlusTheirBits() throws Exception {
    // No sex (bit 2) and no address in alternative characters (bit 32)
    jpkiCard("山田花子", "ヤマダハナコ", null, "S19850412", "東京都千代田区", null);
    reader.setNfcIntent(intent());
    reader.setPin(PinType.MYNUMBERCARD_SIGNER_PIN, "ABC123");

    ReadOutcome outcome = reader.readPersonalInfo("aGVsbG8=");

    // 17034 is 17000 + 2 + 32, and with values missing neither card data nor personal info is
    // returned.
    assertEquals(17034, outcome.getResultCode());
    assertNull(outcome.getCardData());
    assertNull(outcome.getPersonalInfo());
  }
}
