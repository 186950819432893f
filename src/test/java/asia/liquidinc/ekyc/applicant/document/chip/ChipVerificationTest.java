/*
 * Drives the IC-chip verification screen end to end under Robolectric. Each test starts the flow
 * from a bare host activity, walks the document's pages and input dialogs, and lays a simulated
 * card on the reader through a tag intent. It then waits for the screen to finish and hands the
 * screen's result code and intent to the SDK's result handler. Before each test, setUp provides a
 * server out of maintenance, a created applicant and NFC switched on; the After hook takes the
 * card away. The raw-data tests read the card themselves first and hand the SDK only the data.
 */
package asia.liquidinc.ekyc.applicant.document.chip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.StandInRuns;
import asia.liquidinc.ekyc.applicant.document.chip.he.ChipVerificationActivity;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentFragment;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipMyNumberInputDataView;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.InputAuthInfoDialogFragment;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.RawData;
import asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;
import asia.liquidinc.ekyc.applicant.external.result.chip.ChipVerificationResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType;
import asia.liquidinc.ekyc.repackage.ErrorCode;
import asia.liquidinc.ekyc.repackage.MyNumberBirthdayInfo;
import cardsim.CardSimulator;
import cardsim.IdCards;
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
 * The IC-chip verification screen as a host app runs it: {@link LiquidSdk#verifyIdChip} from a host activity,
 * the applicant's inputs in the screen's dialogs, the stand-in card laid on the reader (its tag intent reaches the
 * activity's onNewIntent), the chip data verified by the stand-in server, and the result read back through
 * {@link LiquidSdk#handleChipVerificationResult}. The raw-data forms verify chip data the host read itself.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the back camera's frames
public class ChipVerificationTest {
    /**
     * This is the key the class's server is started with and that every startVerify here sends.
     */
    private static final String API_KEY = "api-key-chip";
    /**
     * The field is static so one server serves the whole class. setUp reuses it, and stopServer
     * closes it once after the last test.
     */
    private static VerificationServer server;

    private LiquidSdk sdk;
    /**
     * A plain Activity is built fresh for each test. verifyIdChip starts the screen from it for a
     * result, its shadow records that start, and the raw-data readers use it as their context.
     */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // This reuses the running server or starts one, and clears any maintenance notice that
        // errorPathsEndAsTheCodeMapsThem set.
        server = StandInRuns.server(server, API_KEY);
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test begins with a newly created applicant, so the chip calls and OCR fetches run
        // with the credential that startVerify stores.
        StandInRuns.startVerify(sdk, server, API_KEY, ChipVerificationTest::waitFor);
        // NFC is on by default. Only the last error case switches it off, and the next setUp
        // switches it on again.
        nfc(true);
    }

    @After
    public void takeTheCardAway() {
        // tap and the raw-data reads put a card in the static slot. Clearing it keeps a later tag
        // intent from finding this test's card.
        CardSimulator.current = null;
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        server = null;
    }

    @Test
    public void driverLicenceIsReadAndVerified() throws Exception {
        ActivityController<ChipVerificationActivity> screen = open(LiquidDocumentType.DRIVER_LICENSE);
        next(screen);
        ChipDocumentFragment fragment = fragment(screen);
        // The two PIN fields sit on the licence view's second page, which the first next reaches.
        View pins = fragment.driverLicenseView.secondPageView;
        enterPin(screen, pins.findViewById(R.id.first_pin_container), IdCards.LICENCE_PIN1);
        enterPin(screen, pins.findViewById(R.id.second_pin_container), IdCards.LICENCE_PIN2);
        // The reading explanations; on the second the screen waits for the card.
        next(screen);
        next(screen);
        // tap returns once the looper has idled. The verification itself is awaited by result,
        // which polls until the screen finishes.
        tap(screen, IdCards.licence(3));

        LiquidChipVerificationResult result = result(screen);
        // The error code is the failure message, so a failed run shows which code the flow ended
        // with.
        assertEquals(result.getErrorCode(), ChipVerificationResultStatus.SUCCESS, result.getResultStatus());
        LiquidChipData data = result.getLiquidChipData();
        assertEquals(LiquidDocumentType.DRIVER_LICENSE, data.getLiquidDocumentType());
        assertEquals(IdCards.LICENCE_NAME, data.getName());
        assertEquals(IdCards.LICENCE_ADDRESS, data.getAddress());
        assertEquals(IdCards.LICENCE_BIRTH, data.getBirthday());
        assertEquals(IdCards.LICENCE_EXPIRY, data.getExpireDate());
        assertEquals(24, data.getIdFacePhoto().getWidth());
        // The OCR fetch after a successful read returns the card's name and number, as asserted
        // here.
        LiquidOcrResults ocr = ocr();
        assertEquals(IdCards.LICENCE_NAME, ocr.getOcr().getName());
        assertEquals(IdCards.LICENCE_NUMBER, ocr.getOcr().getIdNumber());
    }

    @Test
    public void myNumberCardIsReadAndVerified() throws Exception {
        ActivityController<ChipVerificationActivity> screen = open(LiquidDocumentType.MY_NUMBER_CARD);
        next(screen);
        View inputs = fragment(screen).myNumberCardView.inputDataView;
        // Birth date 1990-03-15, chosen in western years.
        inputs.findViewById(R.id.my_number_birthday_input).performClick();
        idle();
        InputAuthInfoDialogFragment birthday = dialog(screen);
        // The toggle switches the picker to western years. The picker's value is an index into
        // eras rather than a year, so the loop searches for the entry whose year is 1990.
        birthday.eraToggleView.performClick();
        for (int i = 0; i < birthday.authKind.eras.length; i++) {
            if (birthday.authKind.eras[i].year == 1990) {
                birthday.eraPicker.setValue(i);
            }
        }
        // The month and day pickers take the number itself: 3 and 15 give 03-15.
        birthday.monthPicker.setValue(3);
        birthday.dayPicker.setValue(15);
        birthday.nextButton.performClick();
        idle();
        inputs.findViewById(R.id.my_number_expire_year_input).performClick();
        idle();
        InputAuthInfoDialogFragment expiry = dialog(screen);
        // The expiry picker takes the year itself, unlike the era picker.
        expiry.expireYearPicker.setValue(2034);
        expiry.nextButton.performClick();
        idle();
        inputs.findViewById(R.id.my_number_security_code_input).performClick();
        idle();
        InputAuthInfoDialogFragment code = dialog(screen);
        code.securityCodeInput.setText("4321");
        code.nextButton.performClick();
        idle();
        // Two explanation pages follow; on the second, the screen waits for the card.
        next(screen);
        next(screen);
        tap(screen, IdCards.myNumberCard());

        LiquidChipVerificationResult result = result(screen);
        assertEquals(result.getErrorCode(), ChipVerificationResultStatus.SUCCESS, result.getResultStatus());
        LiquidChipData data = result.getLiquidChipData();
        assertEquals(IdCards.MY_NUMBER_NAME, data.getName());
        assertEquals(IdCards.MY_NUMBER_ADDRESS, data.getAddress());
        // The birthday comes back in yyyy-MM-dd form: 1990, 3 and 15 become 1990-03-15.
        assertEquals("1990-03-15", data.getBirthday());
        assertEquals(asia.liquidinc.ekyc.applicant.external.result.chip.Sex.FEMALE, data.getSex());
        assertNotNull(data.getIdFacePhoto());
        // The server tells the holder's name from the address where the prefecture begins.
        asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr fields = ocr().getOcr();
        assertEquals(IdCards.MY_NUMBER_NAME, fields.getName());
        assertEquals(IdCards.MY_NUMBER_ADDRESS, fields.getAddress());
        // A western birth year ending in 00 to 09 keeps its zero in the PIN B: 2005-03-15 gives 050315.
        ChipMyNumberInputDataView entered = (ChipMyNumberInputDataView) inputs;
        // The birthday is set straight on the view, without the dialog. The first six characters
        // of PIN B are yyMMdd, so 2005-03-15 gives 050315; the rest comes unchanged from the
        // expiry and code entered above, so it matches PIN B from index 6 on.
        entered.setBirthday(new MyNumberBirthdayInfo(null, 0, 2005, 3, 15, false));
        assertEquals("050315" + IdCards.MY_NUMBER_PIN_B.substring(6), entered.getInputData());
    }

    @Test
    public void residenceCardIsReadAndVerifiedWithItsBackCaptured() throws Exception {
        ActivityController<ChipVerificationActivity> screen = open(LiquidDocumentType.RESIDENCE_CARD);
        next(screen);
        // The card number in three steps: letters, eight digits, letters.
        fragment(screen).residenceCardView.inputDataView.findViewById(R.id.residence_card_pin_input).performClick();
        idle();
        InputAuthInfoDialogFragment number = dialog(screen);
        // The three parts are characters 0 to 2, 2 to 10 and 10 to the end, so together they make
        // up the whole card number.
        number.residenceCardPrefixInput.setText(IdCards.RESIDENCE_CARD_NUMBER.substring(0, 2));
        number.nextButton.performClick();
        number.residenceCardNumberInput.setText(IdCards.RESIDENCE_CARD_NUMBER.substring(2, 10));
        number.nextButton.performClick();
        number.residenceCardSuffixInput.setText(IdCards.RESIDENCE_CARD_NUMBER.substring(10));
        number.nextButton.performClick();
        idle();
        // The explanations, with the alert page before the second.
        next(screen);
        next(screen);
        next(screen);
        tap(screen, IdCards.residenceCard());
        // After the chip is read, the reading state must reach CAPTURE_GUIDELINE before the back
        // can be captured. It is polled on each idle with a 20 s limit because the verification
        // request runs on a worker thread.
        for (long end = System.currentTimeMillis() + 20_000; fragment(screen).presenter.model.cardAuth.getState()
                .currentState() != asia.liquidinc.ekyc.repackage.ChipReadingStep.CAPTURE_GUIDELINE; ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no capture guideline within 20 s");
            }
            idle();
        }
        // The address from the chip is already in the OCR answer before the back is captured.
        assertEquals(IdCards.RESIDENCE_ADDRESS, ocr().getOcr().getAddress());

        // Next on the capture guideline: the back camera opens; the applicant holds the card's back in the frame.
        camera.StandInCamera.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        next(screen);
        // The capture fragment takes the document fragment's place in the same container, so
        // fragment cannot be used after this point.
        asia.liquidinc.ekyc.repackage.ChipCaptureFragment capture = (asia.liquidinc.ekyc.repackage.ChipCaptureFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // held keeps the frame's last top and height. The card image is drawn again only when the
        // texture has a size and that geometry has changed.
        String held = "";
        // The loop ends when the screen finishes or after 60 s without failing; result then waits
        // up to 20 s more and throws if the screen is still open.
        for (long end = System.currentTimeMillis() + 60_000; !screen.get().isFinishing() && System.currentTimeMillis() < end; ) {
            String now = capture.frameView.getTop() + "/" + capture.frameView.getHeight();
            if (capture.textureView.getWidth() > 0 && !now.equals(held)) {
                held = now;
                camera.StandInCamera.showInFrame("back", capture.textureView, capture.frameView,
                        new java.io.File("src/test/resources/frames/residence_card_back.png"), 1f);
            }
            // A layout is requested on every pass, so the frame's position and size keep being
            // measured.
            capture.requireView().requestLayout();
            // Each pass moves the main looper's clock 17 ms and sleeps 20 ms of real time, so the
            // camera and worker threads keep running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            Thread.sleep(20);
        }
        LiquidChipVerificationResult result = result(screen);
        assertEquals(result.getErrorCode(), ChipVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertEquals(LiquidDocumentType.RESIDENCE_CARD, result.getLiquidChipData().getLiquidDocumentType());
    }

    @Test
    public void myNumberCardRawDataIsVerifiedWithoutNfc() throws Exception {
        // The host read the card itself, with the same NFC stack.
        IdCards.myNumberCard();
        nfccard.CardReader reader = new nfccard.CardReader(host);
        reader.setNfcIntent(CardSimulator.tagIntent());
        // Only PIN B is set, for the card's print info.
        reader.setPin(pinconfig.PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, IdCards.MY_NUMBER_PIN_B);
        nfccard.CardResult read = reader.readMyNumberCard();
        CardSimulator.current = null;
        // The raw data bundles the read's auth data, holder name and card key.
        RawData raw = new MyNumberCardRawData.Builder(read.buildAuthData(), read.getHolderName(), read.getCardKey()).build();

        // No document type is passed here; the raw data carries it. The result still comes back
        // through the activity started with request 500.
        sdk.verifyIdChip(VerificationMethod.COMPLY_HE, "chip-data-key", "mrz", raw, host);
        // There are no pages, dialogs or tap: the screen sends the data and finishes.
        ActivityController<ChipVerificationActivity> screen = started();

        LiquidChipVerificationResult result = result(screen);
        assertEquals(result.getErrorCode(), ChipVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertEquals(IdCards.MY_NUMBER_NAME, result.getLiquidChipData().getName());
        assertEquals(IdCards.MY_NUMBER_ADDRESS, result.getLiquidChipData().getAddress());
    }

    @Test
    public void residenceCardRawDataWithoutTheBackIsVerified() throws Exception {
        IdCards.residenceCard();
        nfccard.CardReader reader = new nfccard.CardReader(host);
        reader.setNfcIntent(CardSimulator.tagIntent());
        // This reader is unlocked with the card number itself.
        reader.setPin(pinconfig.PinType.RESIDENCECARD_PIN, IdCards.RESIDENCE_CARD_NUMBER);
        residencecard.ResidenceCardResult read = reader.readResidenceCard();
        CardSimulator.current = null;
        RawData raw = new ResidenceCardRawData.Builder(read.getSearchId(), read.getPhotograph(), read.getSignature(),
                read.isResidence(), LiquidResidenceCardInfoType.NORMAL, LiquidResidenceCardType.RESIDENCE_CARD).build();

        // Here COMPLY_TO is used, and the back is left out, so unlike the on-screen residence test
        // the screen finishes with no camera step.
        sdk.verifyIdChipExcludeBack(VerificationMethod.COMPLY_TO, "chip-data-key", "mrz", raw, host);
        LiquidChipVerificationResult result = result(started());

        assertEquals(result.getErrorCode(), ChipVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertEquals(LiquidDocumentType.RESIDENCE_CARD, result.getLiquidChipData().getLiquidDocumentType());
        assertNotNull(result.getLiquidChipData().getIdFacePhoto());
    }

    @Test
    public void errorPathsEndAsTheCodeMapsThem() throws Exception {
        // A wrong PIN 1: the card counts a try down and the restart dialog tells the two tries left; back on it
        // leaves the read with the shown error, which the result handler maps to ERROR.
        CardSimulator licence = IdCards.licence(3);
        // The wrong PIN 1 goes to a card created with licence(3).
        ActivityController<ChipVerificationActivity> wrong = licenceRead("9999", licence);
        assertEquals(ErrorCode.CHIP_PIN_LOCKED_NUMBER, shownError(wrong));
        // The shown error's code field carries the count the restart dialog shows, 2 here.
        assertEquals(2, fragment(wrong).presenter.model.cardAuth.getState().frontImage.code);
        // The card's own counter for VERIFY_PIN1 is keyed by "/" plus the command data in hex. It
        // also reads 2, so the card and the screen agree.
        assertEquals(2, licence.triesLeft("/" + CardSimulator.hex(IdCards.data(crypto.des.ApduCommands.VERIFY_PIN1))));
        assertNotNull(wrong.get().getSupportFragmentManager().findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment"));
        // Back on the restart dialog gives up the read, and the result handler maps it to ERROR
        // with SE90000.
        wrong.get().getOnBackPressedDispatcher().onBackPressed();
        assertResult(ChipVerificationResultStatus.ERROR, "SE90000", result(wrong));

        // The card taken away before the read: the tag is lost, a connection error.
        ActivityController<ChipVerificationActivity> removed = licenceRead(IdCards.LICENCE_PIN1, null);
        assertEquals(ErrorCode.CHIP_FAILURE_CONNECTION_ERROR, shownError(removed));
        // Confirming the fatal dialog finishes the screen, which result needs before it can
        // return.
        fatalDialog(removed).onConfirmClicked();
        assertResult(ChipVerificationResultStatus.ERROR, "SE90000", result(removed));

        // Back on the guideline: the applicant cancels.
        ActivityController<ChipVerificationActivity> back = open(LiquidDocumentType.MY_NUMBER_CARD);
        back.get().getOnBackPressedDispatcher().onBackPressed();
        assertResult(ChipVerificationResultStatus.USER_CANCEL, "SE80001", result(back));

        // Maintenance: the document init answers 503; the fatal dialog ends the flow in MAINTENANCE.
        server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.",
                new java.util.Date(1_800_000_000_000L), new java.util.Date(1_800_003_600_000L));
        ActivityController<ChipVerificationActivity> paused = open(LiquidDocumentType.MY_NUMBER_CARD);
        // The error is shown straight after opening, before any page can be used.
        assertEquals(ErrorCode.MAINTENANCE, shownError(paused));
        fatalDialog(paused).onConfirmClicked();
        assertResult(ChipVerificationResultStatus.MAINTENANCE, "SE10002", result(paused));
        // The notice is cleared here so the NFC case below runs without maintenance; setUp clears
        // it again anyway.
        server.clearMaintenance();

        // NFC off: the restart dialog links to the NFC settings; back ends the flow as IC chip not available.
        nfc(false);
        ActivityController<ChipVerificationActivity> off = open(LiquidDocumentType.MY_NUMBER_CARD);
        assertEquals(ErrorCode.DISABLE_NFC, shownError(off));
        asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment restart = (asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment)
                off.get().getSupportFragmentManager().findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment");
        // messageInfo is not null on this dialog, unlike the PIN restart above, where it is not
        // checked.
        assertNotNull(restart.messageInfo);
        off.get().getOnBackPressedDispatcher().onBackPressed();
        assertResult(ChipVerificationResultStatus.IC_CHIP_NOT_AVAILABLE, "SE22001", result(off));
    }

    /**
     * The result is compared on two fields only: the status and the error code.
     */
    private static void assertResult(ChipVerificationResultStatus status, String code, LiquidChipVerificationResult result) {
        assertEquals(status, result.getResultStatus());
        assertEquals(code, result.getErrorCode());
    }

    /** A driver licence read with this PIN 1 and the card (or none) on the reader. */
    private ActivityController<ChipVerificationActivity> licenceRead(String pin1, CardSimulator card) throws Exception {
        ActivityController<ChipVerificationActivity> screen = open(LiquidDocumentType.DRIVER_LICENSE);
        next(screen);
        View pins = fragment(screen).driverLicenseView.secondPageView;
        enterPin(screen, pins.findViewById(R.id.first_pin_container), pin1);
        enterPin(screen, pins.findViewById(R.id.second_pin_container), IdCards.LICENCE_PIN2);
        next(screen);
        next(screen);
        tap(screen, card);
        return screen;
    }

    private static ErrorCode shownError(ActivityController<ChipVerificationActivity> screen) {
        // The result is null when no error is shown.
        asia.liquidinc.ekyc.repackage.ErrorInfo2 error = fragment(screen).presenter.model.cardAuth.getState().frontImage;
        return error == null ? null : error.reason;
    }

    private static asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment fatalDialog(ActivityController<ChipVerificationActivity> screen) {
        return (asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("document.chip.common.ui.ChipFatalDialogFragment");
    }

    // ---- helpers ----

    private static void nfc(boolean enabled) {
        // The hardware and the NFC feature are both declared so the default adapter exists; only
        // its enabled flag depends on the argument.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(enabled);
    }

    /** LiquidSdk.verifyIdChip from the host, then the started activity (request 500) built from its intent. */
    private ActivityController<ChipVerificationActivity> open(LiquidDocumentType type) throws Exception {
        // The type and method are passed; the host is the activity the screen is started from for
        // a result.
        sdk.verifyIdChip(type, VerificationMethod.COMPLY_HE, host);
        return started();
    }

    private ActivityController<ChipVerificationActivity> started() throws Exception {
        // Each call takes the next start recorded by the host's shadow, so every verifyIdChip call
        // pairs with exactly one started.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // result passes this same 500 back to handleChipVerificationResult.
        assertEquals(500, started.requestCode);
        // setup runs create, start and resume with the SDK's own intent, and idle then lets the
        // posted steps and the document's first request run.
        ActivityController<ChipVerificationActivity> screen = Robolectric.buildActivity(ChipVerificationActivity.class,
                started.intent).setup();
        idle();
        return screen;
    }

    private static ChipDocumentFragment fragment(ActivityController<ChipVerificationActivity> screen) {
        // This finds the document fragment in the container. After the residence card's camera
        // step, the container holds the capture fragment instead.
        return (ChipDocumentFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The Next button of the card's page. */
    private static void next(ActivityController<ChipVerificationActivity> screen) throws Exception {
        ChipDocumentFragment fragment = fragment(screen);
        // The card's view is chosen by which state is set: the licence is checked first, then the
        // My Number card, and otherwise the residence card.
        if (fragment.driverLicenseView.driverLicenseState != null) {
            fragment.driverLicenseView.nextButton.button.performClick();
        } else if (fragment.myNumberCardView.cardState != null) {
            fragment.myNumberCardView.nextButton.button.performClick();
        } else {
            fragment.residenceCardView.nextButton.button.performClick();
        }
        idle();
    }

    /** Taps the PIN field, types the PIN in the dialog and confirms it. */
    private static void enterPin(ActivityController<ChipVerificationActivity> screen, View field, String pin) throws Exception {
        field.performClick();
        idle();
        InputAuthInfoDialogFragment dialog = dialog(screen);
        dialog.pinInput.setInputFieldText(pin);
        dialog.nextButton.performClick();
        idle();
    }

    private static InputAuthInfoDialogFragment dialog(ActivityController<ChipVerificationActivity> screen) {
        // The dialog returned is the first input dialog still added. Dialogs that were dismissed
        // earlier may remain in the list but are no longer added.
        for (Fragment shown : screen.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof InputAuthInfoDialogFragment && shown.isAdded()) {
                return (InputAuthInfoDialogFragment) shown;
            }
        }
        throw new AssertionError("no input dialog");
    }

    /** Lays the card on the reader: Android hands the tag's intent to the foreground activity. */
    private static void tap(ActivityController<ChipVerificationActivity> screen, CardSimulator card) throws Exception {
        // The reader takes the card from this static slot when the tag arrives; null means there
        // is no card.
        CardSimulator.current = card;
        // The tag intent is delivered to the activity's onNewIntent, as Android does for the
        // foreground activity.
        screen.newIntent(CardSimulator.tagIntent());
        idle();
    }

    /** Waits for the screen to finish; hands its result to handleChipVerificationResult as the host's onActivityResult. */
    private LiquidChipVerificationResult result(ActivityController<ChipVerificationActivity> screen) throws Exception {
        // The loop idles until the activity is finishing, with a 20 s limit, because verification
        // runs on worker threads.
        for (long end = System.currentTimeMillis() + 20_000; !screen.get().isFinishing(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not finish within 20 s");
            }
            idle();
        }
        ShadowActivity shadow = shadowOf(screen.get());
        AtomicReference<LiquidChipVerificationResult> result = new AtomicReference<>();
        // Request 500, the result code and the result intent are handed over as the host's
        // onActivityResult would. The result is read right after the call, without any wait.
        sdk.handleChipVerificationResult(500, shadow.getResultCode(), shadow.getResultIntent(), result::set);
        // The finished screen is torn down so the next open in the same test starts on its own.
        screen.pause().stop().destroy();
        return result.get();
    }
    private LiquidOcrResults ocr() {
        AtomicReference<LiquidOcrResults> result = new AtomicReference<>();
        sdk.getOcrResults(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper's due tasks and moves its clock on (the screen posts delayed steps), for a while. */
    private static void idle() throws InterruptedException {
        // This gives 15 passes of 100 ms each: 1.5 s of looper clock for about 0.3 s of real
        // sleep.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Idles the main looper until the condition holds; the requests run on worker threads with real I/O. */
    private static void waitFor(BooleanSupplier condition) {
        // The wait is capped at 20 s, a zero turn runs only tasks that are already due, and each
        // pass sleeps 10 ms.
        StandInRuns.waitFor(condition, 20, Duration.ZERO, 10, () -> { });
    }
}
