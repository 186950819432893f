package asia.liquidinc.ekyc.applicant.document.chip.mynumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.StandInRuns;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorCategory;
import asia.liquidinc.ekyc.applicant.document.chip.common.ui.ChipErrorKind;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingStage;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ChipIdentificationActivity;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationResult;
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
import java.util.Date;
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
        server = StandInRuns.server(server, API_KEY);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(LiquidProcessingResultStatus.SUCCESS,
                StandInRuns.startVerify(sdk, server, API_KEY, ChipIdentificationTest::waitFor).getResult());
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
        assertResult(ChipIdentificationResultStatus.SUCCESS, "SE00000", result);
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

    @Test
    public void errorPathsEndAsTheirCodesMap() throws Exception {
        // A wrong signing PIN: the card counts a try; the restart dialog tells the tries left, and closing it ends
        // the flow as a user cancel.
        CardSimulator card = JpkiCards.valid(PIN, "山田花子", "2", "19850412", "東京都千代田区");
        ActivityController<ChipIdentificationActivity> wrong = open();
        toTheReader(wrong, "ABC124");
        tap(wrong, card);
        waitFor(() -> restartDialog(wrong) != null);
        assertEquals(ChipErrorCategory.WA_CHIP_PIN_ERROR_MY_NUMBER_LOCKED, restartDialog(wrong).chipType);
        assertEquals(4, restartDialog(wrong).formatArg);
        restartDialog(wrong).onPositiveAction();
        assertResult(ChipIdentificationResultStatus.USER_CANCEL, "SE80001", result(wrong));

        // The forgot-PIN link: its dialog's negative button ends the flow as a forgotten PIN.
        ActivityController<ChipIdentificationActivity> forgot = open();
        next(forgot, ChipReadingStage.CHIP_PIN_INPUT);
        fragment(forgot).myNumberCardView.inputDataView.forgotLink.performClick();
        waitFor(() -> forgot.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ChipPinForgotDialog));
        ChipPinForgotDialog dialog = (ChipPinForgotDialog) forgot.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChipPinForgotDialog).findFirst().get();
        dialog.onNegativeAction();
        assertResult(ChipIdentificationResultStatus.IC_CHIP_FORGOT_PIN, "SE24001", result(forgot));

        // A certificate past its end: the server answers IC_EXPIRED_DATE's code; the fatal dialog ends the flow.
        ActivityController<ChipIdentificationActivity> expired = open();
        toTheReader(expired, PIN);
        tap(expired, JpkiCards.expired(PIN, "山田花子", "2", "19850412", "東京都千代田区"));
        waitFor(() -> fatalDialog(expired) != null);
        assertEquals(ChipErrorKind.INVALID_IC_EXPIRED_DATE, fatalDialog(expired).chipError);
        fatalDialog(expired).onConfirmClicked();
        assertResult(ChipIdentificationResultStatus.IC_CHIP_EXPIRED, "SE21205", result(expired));

        // The server in maintenance: the fatal dialog of type MAINTENANCE at the start.
        server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.", new Date(),
                new Date(System.currentTimeMillis() + 3_600_000L));
        sdk.identifyIdChip("dGFyZ2V0LWtleQ==", host);
        ActivityController<ChipIdentificationActivity> paused = Robolectric.buildActivity(ChipIdentificationActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        waitFor(() -> fatalDialog(paused) != null);
        assertEquals(ChipErrorKind.MAINTENANCE, fatalDialog(paused).chipError);
        fatalDialog(paused).onConfirmClicked();
        LiquidChipIdentificationResult maintenance = result(paused);
        assertResult(ChipIdentificationResultStatus.MAINTENANCE, "SE10002", maintenance);
        assertEquals("1001", maintenance.getAdditionalDataTitle());
        server.clearMaintenance();
        // The next run succeeds without that failure's server code and notice.
        ActivityController<ChipIdentificationActivity> again = open();
        toTheReader(again, PIN);
        tap(again, card);
        LiquidChipIdentificationResult passed = result(again);
        assertResult(ChipIdentificationResultStatus.SUCCESS, "SE00000", passed);
        assertEquals(null, passed.getAdditionalDataTitle());
        assertEquals(null, passed.getAdditionalDataMessage());

        // Back ends the flow as a user cancel.
        ActivityController<ChipIdentificationActivity> back = open();
        back.get().getOnBackPressedDispatcher().onBackPressed();
        assertResult(ChipIdentificationResultStatus.USER_CANCEL, "SE80001", result(back));
    }

    // ---- helpers ----

    /** LiquidSdk.identifyIdChip from the host, then the started activity (request 700) built from its intent. */
    private ActivityController<ChipIdentificationActivity> open() {
        sdk.identifyIdChip("dGFyZ2V0LWtleQ==", host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(700, started.requestCode);
        ActivityController<ChipIdentificationActivity> screen =
                Robolectric.buildActivity(ChipIdentificationActivity.class, started.intent).setup();
        waitFor(() -> fragment(screen).myNumberCardView.cardStep == ChipReadingStage.CHIP_READING_GUIDELINE);
        return screen;
    }

    /** Guideline, the signature PIN, the first explanation; the second one switches the reader on. */
    private static void toTheReader(ActivityController<ChipIdentificationActivity> screen, String pin) {
        next(screen, ChipReadingStage.CHIP_PIN_INPUT);
        fragment(screen).myNumberCardView.inputDataView.inputField.setText(pin);
        next(screen, ChipReadingStage.CHIP_READING_EXPLANATION_FIRST);
        next(screen, ChipReadingStage.CHIP_READING_EXPLANATION_SECOND);
    }

    /** Next, then the wait for the stage that the presenter's pass (on its own thread) shows. */
    private static void next(ActivityController<ChipIdentificationActivity> screen, ChipReadingStage stage) {
        fragment(screen).myNumberCardView.nextButton.button.performClick();
        waitFor(() -> fragment(screen).myNumberCardView.cardStep == stage);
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
        return result.get();
    }

    private static void assertResult(ChipIdentificationResultStatus status, String code,
                                     LiquidChipIdentificationResult result) {
        assertEquals(code, status, result.getResultStatus());
        assertEquals(code, result.getErrorCode());
    }

    /**
     * Moves the main looper's clock on until the condition holds; the requests run on worker threads with real
     * I/O, the screen's delays (the read's confirmation, the verification poll) on the clock.
     */
    private static void waitFor(BooleanSupplier condition) {
        StandInRuns.waitFor(condition, 20, Duration.ofMillis(100), 10, () -> { });
    }
}
