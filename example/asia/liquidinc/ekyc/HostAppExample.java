/*
 * Drives the SDK's applicant flows end to end under Robolectric against a local verification
 * server, playing both the host app and the person using each screen. Every flow follows the same
 * pattern: call an SDK method with the shared host activity, take the next started-for-result
 * intent from the host's shadow, build that screen from it, act on its views, wait until it is
 * finishing, pass its result code and intent to the matching handle method, and print what the
 * callback delivers. The flows share the sdk and host fields and run on one applicant in a fixed
 * order: startVerify first, then the terms rounds, activate after the agreement, then the chip,
 * identification and passport flows. Worker-thread requests are waited for by advancing the paused
 * main looper in bounded polling loops that fail after 20 seconds.
 */
package asia.liquidinc.ekyc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.document.chip.he.ChipVerificationActivity;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.ChipDocumentFragment;
import asia.liquidinc.ekyc.applicant.document.chip.he.ui.InputAuthInfoDialogFragment;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipMyNumberCardView;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingStage;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ChipIdentificationActivity;
import asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.MyNumberCardRawData;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.chip.LiquidChipData;
import asia.liquidinc.ekyc.applicant.external.result.jpki.JpkiEvidence;
import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFatalDialogFragment;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;
import asia.liquidinc.ekyc.repackage.ChipFatalDialogFragment;
import asia.liquidinc.ekyc.repackage.ChipPinForgotDialog;
import asia.liquidinc.ekyc.repackage.ChipRestartDialogFragment;

import cardsim.CardSimulator;
import cardsim.JpkiCards;
import ekycserver.VerificationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Plays a host app that calls the SDK's terms of use against the stand-in verification server on this machine:
 * it creates the applicant, calls {@link LiquidSdk#showTermsOfUse} from its activity, plays the applicant on the
 * screen (the page's loaded call, which Robolectric's script-less web view cannot make, is made here as the page's
 * script makes it; a scroll to the end; Next), hands the screen's result to
 * {@link LiquidSdk#handleShowTermsOfUseResult} as its onActivityResult would, and prints what that returns. Then it
 * opens the screen again for the applicant who has agreed, and activates. Run it with the README's command.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the host's own TLS talks to the stand-in server (see LiquidSdkCoreTest)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the document screen's bitmaps
public class HostAppExample {
    /**
     * The SDK singleton, set at the start of run and used by every flow method, so the helpers
     * only work when called from run.
     */
    private LiquidSdk sdk;
    /**
     * A plain activity built and set up once; each SDK launch is recorded on its shadow, and each
     * flow pops exactly one started intent from it, so launches and lookups must stay paired in
     * order.
     */
    private Activity host;

    @Test
    public void run() throws Exception {
        // The server is closed by try-with-resources after all flows, also when one of them
        // throws; the key given here is the one startVerify sends.
        try (VerificationServer server = VerificationServer.start("example-api-key")) {
            server.trustByDefault();
            System.out.println("verification server at " + server.baseUrl());
            sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
            host = Robolectric.buildActivity(Activity.class).setup().get();
            // The SDK answers through a callback; the reference stays null until then, and await
            // polls it while idling the main looper.
            AtomicReference<LiquidProcessingResult> created = new AtomicReference<>();
            sdk.startVerify(server.baseUrl(), "example-api-key", created::set);
            print("startVerify", await(created));

            // Each showTermsOfUse round opens a fresh screen and ends it as its Ending says; this
            // round presses back.
            print("handleShowTermsOfUseResult, the applicant pressed back", showTermsOfUse(Ending.BACK));
            // The maintenance window runs from now to one hour later (3_600_000 ms = 60 × 60 ×
            // 1000), so the next round meets it and waits for the fatal dialog; it is cleared
            // before the agreement round.
            server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.", new java.util.Date(),
                    new java.util.Date(System.currentTimeMillis() + 3_600_000L));
            print("handleShowTermsOfUseResult, the server in maintenance", showTermsOfUse(Ending.FATAL_DIALOG));
            server.clearMaintenance();
            print("handleShowTermsOfUseResult, the applicant agreed", showTermsOfUse(Ending.AGREE));
            // With NONE the helper touches nothing and only waits for the screen to finish by
            // itself; if it does not, await throws after 20 seconds.
            print("handleShowTermsOfUseResult, the applicant had agreed before", showTermsOfUse(Ending.NONE));
            AtomicReference<LiquidProcessingResult> activated = new AtomicReference<>();
            sdk.activate(activated::set);
            print("activate", await(activated));
            // The chip, identification and passport flows follow activation, all on the same
            // applicant and host.
            verifyIdChips();
            identifyIdChip();
            verifyPassport();
        }
    }

    /**
     * The IC-chip verification: verifyIdChip for a driver licence and a My Number card, the applicant typing the
     * inputs in the screen's dialogs and laying the stand-in card on the reader; a wrong PIN; NFC switched off; a
     * residence card with its back captured by the stand-in camera; then the raw-data forms with a My Number card and a residence card (without
     * its back) that the host read itself. Each result, and the OCR answer after it, is printed.
     */
    private void verifyIdChips() throws Exception {
        // All three NFC settings are made before the first launch, so the device reports NFC
        // hardware, the NFC feature and an enabled adapter.
        org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);

        // The launch is only recorded on the host; chipScreen builds the screen from that recorded
        // intent.
        sdk.verifyIdChip(LiquidDocumentType.DRIVER_LICENSE, VerificationMethod.COMPLY_HE, host);
        ActivityController<ChipVerificationActivity> screen = chipScreen();
        // The first Next leaves the guideline page; the two PIN fields are on the driver licence
        // view's second page.
        chipNext(screen);
        View pins = chipFragment(screen).driverLicenseView.secondPageView;
        // Each PIN is typed through its own input dialog, opened by tapping the field's container.
        chipPin(screen, pins.findViewById(R.id.first_pin_container), cardsim.IdCards.LICENCE_PIN1);
        chipPin(screen, pins.findViewById(R.id.second_pin_container), cardsim.IdCards.LICENCE_PIN2);
        // Two more Next taps reach the read step before the card is presented.
        chipNext(screen);
        chipNext(screen);
        // The simulated card is set before the tag intent is delivered, so the screen's read meets
        // this card.
        cardsim.CardSimulator.current = cardsim.IdCards.licence(3);
        // newIntent hands the screen the tag intent as Android does when a card is tapped on the
        // reader.
        screen.newIntent(cardsim.CardSimulator.tagIntent());
        printChip("handleChipVerificationResult, driver licence", chipResult(screen));

        // A wrong PIN 1: the screen's restart dialog with the tries left; the applicant goes back.
        sdk.verifyIdChip(LiquidDocumentType.DRIVER_LICENSE, VerificationMethod.COMPLY_HE, host);
        screen = chipScreen();
        chipNext(screen);
        pins = chipFragment(screen).driverLicenseView.secondPageView;
        // The first PIN is typed as 9999, the value this round uses as the wrong one; the second
        // PIN is the right one.
        chipPin(screen, pins.findViewById(R.id.first_pin_container), "9999");
        chipPin(screen, pins.findViewById(R.id.second_pin_container), cardsim.IdCards.LICENCE_PIN2);
        chipNext(screen);
        chipNext(screen);
        cardsim.CardSimulator.current = cardsim.IdCards.licence(3);
        screen.newIntent(cardsim.CardSimulator.tagIntent());
        // The read and its failure run during this idle; the error is then read from the
        // presenter's model state, and its reason and code fields are printed.
        chipIdle();
        asia.liquidinc.ekyc.repackage.ErrorInfo2 shown = chipFragment(screen).presenter.model.cardAuth.getState().frontImage;
        System.out.println("wrong PIN 1: " + shown.reason + ", tries left " + shown.code);
        // The back press ends the screen, and chipResult collects whatever result it set.
        screen.get().getOnBackPressedDispatcher().onBackPressed();
        printChip("handleChipVerificationResult, wrong PIN", chipResult(screen));

        // NFC switched off: the restart dialog (with the NFC settings link); the applicant goes back.
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        sdk.verifyIdChip(LiquidDocumentType.MY_NUMBER_CARD, VerificationMethod.COMPLY_HE, host);
        screen = chipScreen();
        // Back is pressed right after the screen opens, without any Next.
        screen.get().getOnBackPressedDispatcher().onBackPressed();
        printChip("handleChipVerificationResult, NFC off", chipResult(screen));
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);

        sdk.verifyIdChip(LiquidDocumentType.MY_NUMBER_CARD, VerificationMethod.COMPLY_HE, host);
        screen = chipScreen();
        chipNext(screen);
        View inputs = chipFragment(screen).myNumberCardView.inputDataView;
        // Each My Number input opens its own dialog on click; chipIdle lets the dialog be added
        // before chipDialog looks for it.
        inputs.findViewById(R.id.my_number_birthday_input).performClick();
        chipIdle();
        InputAuthInfoDialogFragment dialog = chipDialog(screen);
        // The toggle is clicked first; the loop then selects the entry whose year field is 1990,
        // the last such entry if several match, and leaves the picker unchanged if none does.
        dialog.eraToggleView.performClick();
        for (int i = 0; i < dialog.authKind.eras.length; i++) {
            if (dialog.authKind.eras[i].year == 1990) {
                dialog.eraPicker.setValue(i);
            }
        }
        // Month and day are set directly on their pickers, here 3 and 15.
        dialog.monthPicker.setValue(3);
        dialog.dayPicker.setValue(15);
        dialog.nextButton.performClick();
        chipIdle();
        inputs.findViewById(R.id.my_number_expire_year_input).performClick();
        chipIdle();
        // The dialog is looked up again after each field tap, since chipDialog returns only a
        // fragment that is still added.
        dialog = chipDialog(screen);
        dialog.expireYearPicker.setValue(2034);
        dialog.nextButton.performClick();
        chipIdle();
        inputs.findViewById(R.id.my_number_security_code_input).performClick();
        chipIdle();
        dialog = chipDialog(screen);
        dialog.securityCodeInput.setText("4321");
        dialog.nextButton.performClick();
        // Two Next taps reach the read step, as in the driver licence round.
        chipNext(screen);
        chipNext(screen);
        cardsim.CardSimulator.current = cardsim.IdCards.myNumberCard();
        screen.newIntent(cardsim.CardSimulator.tagIntent());
        printChip("handleChipVerificationResult, My Number card", chipResult(screen));
        // getOcrResults also answers through a callback; await returns the same non-null value
        // both times it is called, and a null Ocr prints as null.
        AtomicReference<asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults> ocr = new AtomicReference<>();
        sdk.getOcrResults(ocr::set);
        asia.liquidinc.ekyc.applicant.external.result.ocr.Ocr fields = await(ocr).getOcr();
        System.out.println("getOcrResults: " + await(ocr).getResultStatus() + " " + (fields == null ? null
                : fields.getName() + " / " + fields.getBirthday() + " / " + fields.getAddress()));

        // A residence card: the card number in three steps, the read, the server's check; then the back capture opens.
        sdk.verifyIdChip(LiquidDocumentType.RESIDENCE_CARD, VerificationMethod.COMPLY_HE, host);
        screen = chipScreen();
        // The residence card has its own Next button; chipNext cannot be used because it falls
        // back to the My Number view whenever driverLicenseState is null.
        chipFragment(screen).residenceCardView.nextButton.button.performClick();
        chipIdle();
        chipFragment(screen).residenceCardView.inputDataView.findViewById(R.id.residence_card_pin_input).performClick();
        chipIdle();
        dialog = chipDialog(screen);
        // The number is typed in three parts: characters 0 to 2, 2 to 10 and from 10 on; a
        // 12-character number such as AB12345678CD gives AB, 12345678 and CD, and a number shorter
        // than 10 characters throws.
        String cardNumber = cardsim.IdCards.RESIDENCE_CARD_NUMBER;
        dialog.residenceCardPrefixInput.setText(cardNumber.substring(0, 2));
        dialog.nextButton.performClick();
        dialog.residenceCardNumberInput.setText(cardNumber.substring(2, 10));
        dialog.nextButton.performClick();
        dialog.residenceCardSuffixInput.setText(cardNumber.substring(10));
        dialog.nextButton.performClick();
        // Three Next taps, each after an idle, move from the input page to the read step.
        for (int i = 0; i < 3; i++) {
            chipIdle();
            chipFragment(screen).residenceCardView.nextButton.button.performClick();
        }
        chipIdle();
        cardsim.CardSimulator.current = cardsim.IdCards.residenceCard();
        screen.newIntent(cardsim.CardSimulator.tagIntent());
        // Up to 10 idles (each 1.5 seconds of looper clock) wait for CAPTURE_GUIDELINE; if it is
        // not reached, no error is raised and the step actually reached is printed.
        for (int i = 0; i < 10 && chipFragment(screen).presenter.model.cardAuth.getState().currentState()
                != asia.liquidinc.ekyc.repackage.ChipReadingStep.CAPTURE_GUIDELINE; i++) {
            chipIdle();
        }
        System.out.println("residence card read and verified, step " + chipFragment(screen).presenter.model.cardAuth
                .getState().currentState());
        // The reference is cleared because await waits only for a non-null value and would
        // otherwise return the My Number answer at once.
        ocr.set(null);
        sdk.getOcrResults(ocr::set);
        // This answer's Ocr is dereferenced without the null check used for the My Number answer.
        System.out.println("getOcrResults: " + await(ocr).getResultStatus() + " " + await(ocr).getOcr().getAddress());
        // The back capture: the applicant holds the card's back up to the stand-in back camera in the screen's frame.
        camera.StandInCamera.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        chipFragment(screen).residenceCardView.nextButton.button.performClick();
        chipIdle();
        // The container now holds the capture fragment; chipFragment would fail its cast here.
        asia.liquidinc.ekyc.repackage.ChipCaptureFragment capture = (asia.liquidinc.ekyc.repackage.ChipCaptureFragment)
                screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        System.out.println("back capture: " + capture.getClass().getSimpleName());
        // held keeps the frame's last top/height, so the card image is placed again only when the
        // texture view has a width and the frame has moved or resized.
        String held = "";
        // The loop runs until the screen finishes or 60 seconds of real time pass; on a timeout it
        // ends quietly, and chipResult then waits up to 20 more seconds before failing.
        for (long end = System.currentTimeMillis() + 60_000; !screen.get().isFinishing() && System.currentTimeMillis() < end; ) {
            String frame = capture.frameView.getTop() + "/" + capture.frameView.getHeight();
            if (capture.textureView.getWidth() > 0 && !frame.equals(held)) {
                held = frame;
                camera.StandInCamera.showInFrame("back", capture.textureView, capture.frameView,
                        new java.io.File("src/test/resources/frames/residence_card_back.png"), 1f);
            }
            // Robolectric lays out only when asked; a phone's screen does so while the preview runs
            capture.requireView().requestLayout();
            // Each pass advances the looper clock 17 ms, about one frame at 60 Hz, then sleeps 20
            // ms so camera and worker threads can deliver.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            Thread.sleep(20);
        }
        printChip("handleChipVerificationResult, residence card with its back captured", chipResult(screen));

        // The host read the My Number card itself and hands its raw data over.
        cardsim.IdCards.myNumberCard();
        // The host reads the card itself through the reader bound to the host activity, without
        // any SDK screen.
        nfccard.CardReader reader = new nfccard.CardReader(host);
        reader.setNfcIntent(cardsim.CardSimulator.tagIntent());
        // The PIN type and value are set before the read; the reader uses them to open the card.
        reader.setPin(pinconfig.PinType.MYNUMBERCARD_CARDPRINTINFO_PIN, cardsim.IdCards.MY_NUMBER_PIN_B);
        nfccard.CardResult read = reader.readMyNumberCard();
        // The simulated card is cleared once the host's read is done, so the SDK screen launched
        // next has no card to read.
        cardsim.CardSimulator.current = null;
        // The raw-data form still starts an SDK screen on the host, which chipScreen picks up on
        // the next line.
        sdk.verifyIdChip(VerificationMethod.COMPLY_HE, "chip-data-key", "mrz",
                new MyNumberCardRawData.Builder(read.buildAuthData(), read.getHolderName(), read.getCardKey()).build(), host);
        printChip("handleChipVerificationResult, My Number card raw data", chipResult(chipScreen()));

        // The host read the residence card itself and has it verified without its back side.
        cardsim.IdCards.residenceCard();
        // The same reader is reused with a fresh tag intent and the residence card's PIN type and
        // number.
        reader.setNfcIntent(cardsim.CardSimulator.tagIntent());
        reader.setPin(pinconfig.PinType.RESIDENCECARD_PIN, cardsim.IdCards.RESIDENCE_CARD_NUMBER);
        residencecard.ResidenceCardResult card = reader.readResidenceCard();
        cardsim.CardSimulator.current = null;
        // This form uses COMPLY_TO and the call that leaves out the back side, so no capture step
        // follows.
        sdk.verifyIdChipExcludeBack(VerificationMethod.COMPLY_TO, "chip-data-key", "mrz",
                new asia.liquidinc.ekyc.applicant.external.ResidenceCardRawData.Builder(card.getSearchId(),
                        card.getPhotograph(), card.getSignature(), card.isResidence(),
                        asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardInfoType.NORMAL,
                        asia.liquidinc.ekyc.applicant.external.result.chip.LiquidResidenceCardType.RESIDENCE_CARD).build(),
                host);
        printChip("handleChipVerificationResult, residence card raw data without the back", chipResult(chipScreen()));
    }

    private ActivityController<ChipVerificationActivity> chipScreen() throws InterruptedException {
        // Takes the next launch recorded on the host; with none recorded this is null and the next
        // line throws.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<ChipVerificationActivity> screen = Robolectric.buildActivity(ChipVerificationActivity.class,
                started.intent).setup();
        // setup runs create, start and resume; chipIdle then lets the screen's delayed startup
        // steps run.
        chipIdle();
        return screen;
    }

    private static ChipDocumentFragment chipFragment(ActivityController<ChipVerificationActivity> screen) {
        // Casts the fragment in the container, which holds only while the document fragment is
        // shown, not during the capture step.
        return (ChipDocumentFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The applicant taps Next on the card's page. */
    private static void chipNext(ActivityController<ChipVerificationActivity> screen) throws InterruptedException {
        // Taps the driver licence view's Next when its state is set, otherwise the My Number
        // view's.
        ChipDocumentFragment fragment = chipFragment(screen);
        (fragment.driverLicenseView.driverLicenseState != null ? fragment.driverLicenseView.nextButton
                : fragment.myNumberCardView.nextButton).button.performClick();
        chipIdle();
    }

    private static void chipPin(ActivityController<ChipVerificationActivity> screen, View field, String pin)
            throws InterruptedException {
        // The field's click opens the input dialog; the idle lets it be added before the lookup.
        field.performClick();
        chipIdle();
        InputAuthInfoDialogFragment dialog = chipDialog(screen);
        // The PIN is set on the dialog's input field and confirmed with the dialog's Next.
        dialog.pinInput.setInputFieldText(pin);
        dialog.nextButton.performClick();
        chipIdle();
    }

    private static InputAuthInfoDialogFragment chipDialog(ActivityController<ChipVerificationActivity> screen) {
        // Returns the first input dialog that is still added, so a dismissed earlier dialog is
        // skipped.
        for (androidx.fragment.app.Fragment shown : screen.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof InputAuthInfoDialogFragment && shown.isAdded()) {
                return (InputAuthInfoDialogFragment) shown;
            }
        }
        // Failing here means no dialog was open; callers idle after the tap that should open one.
        throw new AssertionError("no input dialog");
    }

    /** The screen's steps are posted with delays: the main looper's clock moves on. */
    private static void chipIdle() throws InterruptedException {
        // Each call advances the looper clock 15 × 100 ms = 1.5 seconds and sleeps 15 × 20 ms =
        // 300 ms of real time for worker threads.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
    private LiquidChipVerificationResult chipResult(ActivityController<ChipVerificationActivity> screen)
            throws InterruptedException {
        // Waits up to 20 seconds of real time for the screen to finish, idling 1.5 seconds of
        // looper clock per pass.
        for (long end = System.currentTimeMillis() + 20_000; !screen.get().isFinishing(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the chip screen did not finish within 20 s");
            }
            chipIdle();
        }
        // The result code and intent are those the screen set before finishing.
        ShadowActivity finished = shadowOf(screen.get());
        AtomicReference<LiquidChipVerificationResult> result = new AtomicReference<>();
        sdk.handleChipVerificationResult(500, finished.getResultCode(), finished.getResultIntent(), result::set);
        // The finished screen is torn down, so the next round builds a fresh one.
        screen.pause().stop().destroy();
        return result.get();
    }

    private static void printChip(String call, LiquidChipVerificationResult result) {
        // Chip data is null on failures; then only the status and error code are printed, and a
        // missing face photo prints as null.
        LiquidChipData data = result.getLiquidChipData();
        System.out.println(call + ": " + result.getResultStatus() + " " + result.getErrorCode() + (data == null ? ""
                : " " + data.getLiquidDocumentType() + " " + data.getName() + " / " + data.getBirthday() + " / "
                + data.getAddress() + " / sex " + data.getSex() + " / photo " + (data.getIdFacePhoto() == null ? null
                : data.getIdFacePhoto().getWidth() + "x" + data.getIdFacePhoto().getHeight())));
    }

    /**
     * LiquidSdk.verifyIdDocument for the passport: the applicant holds a page up to the stand-in back camera
     * (stubs/robolectric/camera) and presses the shutter for each page the screen asks for; the host hands the
     * screen's result to handleIdDocumentVerificationResult as its onActivityResult would.
     */
    private void verifyPassport() throws Exception {
        // The camera is installed and permitted, and the passport page image set on the back
        // camera, all before the screen opens.
        camera.StandInCamera.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        camera.StandInCamera.show("back", new java.io.File("src/test/resources/frames/passport_page.png"));
        sdk.verifyIdDocument(LiquidDocumentType.PASSPORT, VerificationMethod.COMPLY_HO, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<DocumentVerificationActivity> screen = Robolectric.buildActivity(
                DocumentVerificationActivity.class, started.intent).setup();
        // The shutter is looked up once; the loop presses it only while enabled and more than one
        // second after the last press, so at most one capture a second.
        android.view.View shutter = screen.get().findViewById(R.id.take_picture_button);
        int presses = 0;
        long lastPress = System.currentTimeMillis();
        // The loop runs until the screen finishes or 90 seconds of real time pass; either way the
        // result is handed over and printed.
        for (long end = lastPress + 90_000; !screen.get().isFinishing() && System.currentTimeMillis() < end; ) {
            // Robolectric lays out only when asked; a phone's screen does so while the preview runs
            screen.get().getWindow().getDecorView().requestLayout();
            // Each pass advances the looper clock 17 ms and sleeps 20 ms so the preview and the
            // upload can progress.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
            Thread.sleep(20);
            if (shutter.isEnabled() && System.currentTimeMillis() - lastPress > 1000) {
                shutter.performClick();
                presses++;
                lastPress = System.currentTimeMillis();
            }
        }
        ShadowActivity finished = shadowOf(screen.get());
        System.out.println("passport screen: shutter pressed " + presses + " times, result code " + finished.getResultCode());
        AtomicReference<LiquidDocumentVerificationResult> result = new AtomicReference<>();
        // The request code is the one the launch used, as a host's onActivityResult would receive
        // it.
        sdk.handleIdDocumentVerificationResult(started.requestCode, finished.getResultCode(),
                finished.getResultIntent(), result::set);
        screen.pause().stop().destroy();
        LiquidDocumentVerificationResult answer = result.get();
        // getDocumentImage is dereferenced without a check; only a null front image is handled.
        System.out.println("handleIdDocumentVerificationResult, passport: " + answer.getResultStatus() + " "
                + answer.getErrorCode() + ", front image " + (answer.getDocumentImage().getFront() == null ? null
                : answer.getDocumentImage().getFront().getWidth() + "x" + answer.getDocumentImage().getFront().getHeight()));
    }

    /** What the applicant does on the terms screen. */
    private enum Ending { AGREE, BACK, FATAL_DIALOG, NONE }

    /** One round of the terms screen, ended as the applicant does. */
    private LiquidProcessingResult showTermsOfUse(Ending ending) throws Exception {
        // Default settings from the builder; the launch is recorded on the host and picked up on
        // the next line.
        sdk.showTermsOfUse(new TermsOfUseSettings.Builder().build(), host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<TermsOfUseActivity> screen = Robolectric.buildActivity(TermsOfUseActivity.class,
                started.intent).setup();
        if (ending == Ending.BACK) {
            // The idle lets the screen's posted startup work run before back is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            screen.get().getOnBackPressedDispatcher().onBackPressed();
        } else if (ending == Ending.FATAL_DIALOG) {
            // The empty reference only gives await something to return; the condition does the
            // waiting, and fatalDialog idles the looper on each check.
            await(new AtomicReference<>(), () -> fatalDialog(screen) != null);
            TermsOfUseFatalDialogFragment dialog = fatalDialog(screen);
            System.out.println("fatal dialog: " + dialog.errorType);
            // Confirming the dialog ends the screen, which the wait below then sees.
            dialog.onConfirmClicked();
        } else if (ending == Ending.AGREE) {
            TermsOfUseFragment fragment = (TermsOfUseFragment) screen.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            WebView webView = fragment.contentView.webView;
            // Waits until the web view has been asked to load a URL, so the bridge is registered
            // before it is called.
            await(new AtomicReference<>(), () -> shadowOf(webView).getLastLoadedUrl() != null);
            System.out.println("terms page: " + shadowOf(webView).getLastLoadedUrl());
            // The page's script, once the page is there: webViewTermsOfServiceLoaded.postMessage(true)
            Object bridge = shadowOf(webView).getJavascriptInterface("webViewTermsOfServiceLoaded");
            // The bridge's class may not be public, so its method is made accessible before the
            // call.
            Method postMessage = bridge.getClass().getMethod("postMessage", boolean.class);
            postMessage.setAccessible(true);
            postMessage.invoke(bridge, true);
            shadowOf(Looper.getMainLooper()).idle();
            // The applicant scrolls to the end (Robolectric draws no frame: the scroll notice is sent here)
            webView.scrollBy(0, 10_000);
            Method scrolled = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            scrolled.setAccessible(true);
            scrolled.invoke(webView.getViewTreeObserver());
            shadowOf(Looper.getMainLooper()).idle();
            // The button's enabled state is printed, but the click is made either way.
            System.out.println("Next enabled: " + fragment.contentView.nextButton.buttonView.isEnabled());
            fragment.contentView.nextButton.buttonView.performClick();
        }
        // Every ending meets here; BACK, FATAL_DIALOG and AGREE have ended the screen, while NONE
        // relies on the screen ending itself.
        await(new AtomicReference<>(), () -> screen.get().isFinishing());
        ShadowActivity finished = shadowOf(screen.get());
        System.out.println("TermsOfUseActivity result code " + finished.getResultCode());
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        sdk.handleShowTermsOfUseResult(started.requestCode, finished.getResultCode(), finished.getResultIntent(),
                result::set);
        screen.pause().stop().destroy();
        return result.get();
    }

    /**
     * The IC-chip identification with the stand-in My Number card: identifyIdChip, the guideline, the signature PIN
     * typed, the explanations, the card laid on the reader (Android hands the activity the tag's intent), and what
     * handleChipIdentificationResult returns; then a wrong PIN, the forgot-PIN link and a card whose signing
     * certificate has expired. The device has NFC, switched on.
     */
    private void identifyIdChip() throws Exception {
        // The same NFC settings as the verification flow, made again so this flow also runs on its
        // own.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // The same holder fields are given to the valid and the expired card, so only the
        // certificate differs between those rounds.
        String[] holder = {"山田花子", "2", "19850412", "東京都千代田区霞が関２－１"};
        printChip("handleChipIdentificationResult, the right PIN",
                identifyIdChip("ABC123", JpkiCards.valid("ABC123", holder[0], holder[1], holder[2], holder[3])));
        // The card is made with PIN ABC123, while ABC124 is typed.
        printChip("handleChipIdentificationResult, a wrong PIN",
                identifyIdChip("ABC124", JpkiCards.valid("ABC123", holder[0], holder[1], holder[2], holder[3])));
        // A null PIN takes the forgot-PIN link; no card is needed.
        printChip("handleChipIdentificationResult, the forgot-PIN link", identifyIdChip(null, null));
        printChip("handleChipIdentificationResult, an expired certificate",
                identifyIdChip("ABC123", JpkiCards.expired("ABC123", holder[0], holder[1], holder[2], holder[3])));
        // The simulated card is cleared after the last round.
        CardSimulator.current = null;
    }

    /** One round of the identification screen: the PIN typed and the card tapped, or (no PIN) the forgot-PIN link. */
    private LiquidChipIdentificationResult identifyIdChip(String pin, CardSimulator card) throws Exception {
        // The string is passed to the SDK unchanged; the launch is recorded on the host.
        sdk.identifyIdChip("dGFyZ2V0LWtleQ==", host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<ChipIdentificationActivity> screen = Robolectric.buildActivity(ChipIdentificationActivity.class,
                started.intent).setup();
        MyNumberCardFragment fragment = (MyNumberCardFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ChipMyNumberCardView view = fragment.myNumberCardView;
        // Each stage is awaited with onClock, since the screen moves between stages on delayed
        // posts.
        onClock(() -> view.cardStep == ChipReadingStage.CHIP_READING_GUIDELINE);
        view.nextButton.button.performClick();
        onClock(() -> view.cardStep == ChipReadingStage.CHIP_PIN_INPUT);
        if (pin == null) {
            // The forgot link opens a dialog; its negative action is expected to end the screen.
            view.inputDataView.forgotLink.performClick();
            onClock(() -> forgotDialog(screen) != null);
            forgotDialog(screen).onNegativeAction();
        } else {
            // The PIN goes straight into the view's input field, not through a dialog.
            view.inputDataView.inputField.setText(pin);
            view.nextButton.button.performClick();
            onClock(() -> view.cardStep == ChipReadingStage.CHIP_READING_EXPLANATION_FIRST);
            view.nextButton.button.performClick();
            onClock(() -> view.cardStep == ChipReadingStage.CHIP_READING_EXPLANATION_SECOND);
            // The card is set before the tag intent is delivered, so the read meets this card.
            CardSimulator.current = card;
            screen.newIntent(CardSimulator.tagIntent());
            // The screen ends by itself on success; an error shows a dialog, which the applicant closes.
            onClock(() -> screen.get().isFinishing() || identificationDialog(screen) != null);
            // The restart dialog is looked for before the fatal one, as identificationDialog also
            // does; each dialog's closing action ends the screen.
            if (identificationDialog(screen) instanceof ChipRestartDialogFragment) {
                System.out.println("restart dialog: " + ((ChipRestartDialogFragment) identificationDialog(screen)).chipType);
                ((ChipRestartDialogFragment) identificationDialog(screen)).onPositiveAction();
            } else if (identificationDialog(screen) instanceof ChipFatalDialogFragment) {
                System.out.println("fatal dialog: " + ((ChipFatalDialogFragment) identificationDialog(screen)).chipError);
                ((ChipFatalDialogFragment) identificationDialog(screen)).onConfirmClicked();
            }
        }
        // All paths wait here for the screen to finish, including the success path that ends by
        // itself.
        onClock(() -> screen.get().isFinishing());
        ShadowActivity finished = shadowOf(screen.get());
        AtomicReference<LiquidChipIdentificationResult> result = new AtomicReference<>();
        sdk.handleChipIdentificationResult(started.requestCode, finished.getResultCode(), finished.getResultIntent(),
                result::set);
        screen.pause().stop().destroy();
        return result.get();
    }

    /**
     * Moves the main looper's clock on until the condition holds: the identification screen waits on it (the read's
     * confirmation, the verification poll), its requests run on worker threads.
     */
    private static void onClock(BooleanSupplier condition) {
        // Unlike await, this advances the looper clock 100 ms per pass, so delayed posts also run;
        // it fails after 20 seconds of real time.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short sleep lets worker threads finish and post their results before the
                // next check.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static ChipPinForgotDialog forgotDialog(ActivityController<ChipIdentificationActivity> screen) {
        // Returns the first forgot-PIN dialog among the screen's fragments, or null while none is
        // shown.
        return (ChipPinForgotDialog) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ChipPinForgotDialog).findFirst().orElse(null);
    }

    /** The restart or fatal dialog the screen shows, or null. */
    private static Fragment identificationDialog(ActivityController<ChipIdentificationActivity> screen) {
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        // Both dialogs are found by tag; the restart dialog wins when both are present.
        Fragment restart = fragments.findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment");
        return restart != null ? restart : fragments.findFragmentByTag("document.chip.common.ui.ChipFatalDialogFragment");
    }

    private static void printChip(String call, LiquidChipIdentificationResult result) {
        LiquidChipData chip = result.getLiquidChipData();
        // The JPKI result and evidence are dereferenced without null checks, so both must be
        // present even on failure.
        System.out.println(call + ": " + result.getResultStatus() + " " + result.getErrorCode()
                + (chip == null ? "" : " " + chip.getName() + " " + chip.getBirthday() + " " + chip.getAddress() + " "
                + chip.getSex() + " " + chip.getZipCode())
                + " jpki " + result.getJpkiResult().isSuccess() + " evidence " + evidence(result.getJpkiEvidence()));
    }

    private static String evidence(JpkiEvidence evidence) {
        // Joins the evidence fields with spaces in one line for printing.
        return evidence.getUid() + " " + evidence.getAsOf() + " " + evidence.getNotBefore() + " " + evidence.getNotAfter()
                + " " + evidence.getIssuerDn() + " " + evidence.getSignatureId();
    }

    private static TermsOfUseFatalDialogFragment fatalDialog(ActivityController<TermsOfUseActivity> screen) {
        // The idle lets a pending dialog transaction run before the lookup; the method returns
        // null while no fatal dialog is shown.
        shadowOf(Looper.getMainLooper()).idle();
        return (TermsOfUseFatalDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("termsofuse.ui.TermsOfUseFatalDialogFragment");
    }

    private static void print(String call, LiquidProcessingResult result) {
        // Prints the result, error code and the additional title and message; absent values print
        // as null.
        System.out.println(call + ": " + result.getResult() + " " + result.getErrorCode() + " "
                + result.getAdditionalDataTitle() + " " + result.getAdditionalDataMessage());
    }

    private static <T> T await(AtomicReference<T> result) {
        // Waits for the callback to fill the reference and returns its value.
        return await(result, () -> result.get() != null);
    }

    /** Idles the main looper until the condition holds (the SDK's requests run on worker threads). */
    private static <T> T await(AtomicReference<T> result, BooleanSupplier condition) {
        // Fails after 20 seconds of real time; each pass runs only the looper tasks due now,
        // without moving its clock, then sleeps 10 ms for worker threads.
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 20 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The reference's value is returned as it is, which is null when the caller passed an
        // empty reference and only waited on the condition.
        return result.get();
    }
}
