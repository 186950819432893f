package asia.liquidinc.ekyc.applicant.document.chip.mynumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ChipIdentificationActivity;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipIdentificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.Sex;
import asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment;
import asia.liquidinc.ekyc.repackage.ChipPinForgotDialog;
import asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment;
import cardsim.CardSimulator;
import cardsim.JpkiCards;
import ekycserver.VerificationServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The IC-chip identification as the app runs it: {@link LiquidSdk#identifyIdChip} from a host activity, the My
 * Number card screen (guideline, signature PIN, explanations) against the stand-in server (J1 init, J2 challenge,
 * J3 JPKI signature, J4 verification) with the stand-in JPKI card laid on the reader, and the result read back
 * through {@link LiquidSdk#handleChipIdentificationResult}. The screen's waits run on Robolectric's clock, which
 * the test moves on while it waits. Conscrypt is off, as in LiquidSdkCoreTest.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChipIdentificationTest {
    private static final String API_KEY = "api-key-chip-identification";
    private static final String PIN = "ABC123";
    private static VerificationServer server;

    private LiquidSdk sdk;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = VerificationServer.start(API_KEY);
        }
        server.trustByDefault();
        server.clearMaintenance();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<LiquidProcessingResult> created = new AtomicReference<>();
        sdk.startVerify(server.baseUrl(), API_KEY, created::set);
        waitFor(() -> created.get() != null);
        assertEquals(LiquidProcessingResultStatus.SUCCESS, created.get().getResult());
    }

    @After
    public void takeTheCardAway() {
        CardSimulator.current = null;
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        server = null;
    }

    @Test
    public void theCardSignsAndTheServerReturnsItsHolder() throws Exception {
        CardSimulator card = JpkiCards.valid(PIN, "山田花子", "2", "19850412", "東京都千代田区霞が関２－１");
        ActivityController<ChipIdentificationActivity> screen = open();
        toTheReader(screen, PIN);
        tap(screen, card);

        LiquidChipIdentificationResult result = result(screen);
        assertEquals(result.getErrorCode(), ChipIdentificationResultStatus.SUCCESS, result.getResultStatus());
        assertEquals("SE00000", result.getErrorCode());
        assertEquals("山田花子", result.getLiquidChipData().getName());
        assertEquals("1985-04-12", result.getLiquidChipData().getBirthday());
        assertEquals("東京都千代田区霞が関２－１", result.getLiquidChipData().getAddress());
        assertEquals(Sex.FEMALE, result.getLiquidChipData().getSex());
        // The card signed (80 2A) after its signing PIN was verified; the server checked that signature against the
        // certificate and reports the check as evidence.
        assertTrue(card.transcript.stream().anyMatch(line -> line.startsWith("802A0080")));
        assertTrue(result.getJpkiResult().isSuccess());
        assertNotNull(result.getJpkiEvidence().getSignatureId());
        assertTrue(result.getJpkiEvidence().getIssuerDn().contains("O=JPKI stand-in"));
    }

    // ---- helpers ----

    /** LiquidSdk.identifyIdChip from the host, then the started activity (request 700) built from its intent. */
    private ActivityController<ChipIdentificationActivity> open() {
        sdk.identifyIdChip("dGFyZ2V0LWtleQ==", host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(700, started.requestCode);
        ActivityController<ChipIdentificationActivity> screen =
                Robolectric.buildActivity(ChipIdentificationActivity.class, started.intent).setup();
        idle();
        return screen;
    }

    /** Guideline, the signature PIN, the first explanation; the second one switches the reader on. */
    private static void toTheReader(ActivityController<ChipIdentificationActivity> screen, String pin) throws Exception {
        next(screen);
        fragment(screen).myNumberCardView.inputDataView.inputField.setText(pin);
        next(screen);
        next(screen);
    }

    private static void next(ActivityController<ChipIdentificationActivity> screen) throws Exception {
        fragment(screen).myNumberCardView.nextButton.button.performClick();
        idle();
    }

    /** The card laid on the reader: Android hands the foreground activity the tag's intent. */
    private static void tap(ActivityController<ChipIdentificationActivity> screen, CardSimulator card) {
        CardSimulator.current = card;
        screen.newIntent(CardSimulator.tagIntent());
    }

    private static MyNumberCardFragment fragment(ActivityController<ChipIdentificationActivity> screen) {
        return (MyNumberCardFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ChipRestartDialogFragment restartDialog(ActivityController<ChipIdentificationActivity> screen) {
        return (ChipRestartDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment");
    }

    private static ChipFatalDialogFragment fatalDialog(ActivityController<ChipIdentificationActivity> screen) {
        return (ChipFatalDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("document.chip.common.ui.ChipFatalDialogFragment");
    }

    /** Waits for the screen to finish; hands its result to handleChipIdentificationResult as onActivityResult. */
    private LiquidChipIdentificationResult result(ActivityController<ChipIdentificationActivity> screen) {
        waitFor(() -> screen.get().isFinishing());
        ShadowActivity shadow = shadowOf(screen.get());
        AtomicReference<LiquidChipIdentificationResult> result = new AtomicReference<>();
        sdk.handleChipIdentificationResult(700, shadow.getResultCode(), shadow.getResultIntent(), result::set);
        screen.pause().stop().destroy();
        idle();
        return result.get();
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Moves the main looper's clock on until the condition holds; the requests run on worker threads with real
     * I/O, the screen's delays (the read's confirmation, the verification poll) on the clock.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
