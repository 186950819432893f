package asia.liquidinc.ekyc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipMyNumberCardView;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.ChipReadingStage;
import asia.liquidinc.ekyc.applicant.document.chip.mynumber.ui.MyNumberCardFragment;
import asia.liquidinc.ekyc.applicant.document.chip.wa.ChipIdentificationActivity;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.external.result.LiquidChipIdentificationResult;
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
public class HostAppExample {
    private LiquidSdk sdk;
    private Activity host;

    @Test
    public void run() throws Exception {
        try (VerificationServer server = VerificationServer.start("example-api-key")) {
            server.trustByDefault();
            System.out.println("verification server at " + server.baseUrl());
            sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
            host = Robolectric.buildActivity(Activity.class).setup().get();
            AtomicReference<LiquidProcessingResult> created = new AtomicReference<>();
            sdk.startVerify(server.baseUrl(), "example-api-key", created::set);
            print("startVerify", await(created));

            print("handleShowTermsOfUseResult, the applicant pressed back", showTermsOfUse(Ending.BACK));
            server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.", new java.util.Date(),
                    new java.util.Date(System.currentTimeMillis() + 3_600_000L));
            print("handleShowTermsOfUseResult, the server in maintenance", showTermsOfUse(Ending.FATAL_DIALOG));
            server.clearMaintenance();
            print("handleShowTermsOfUseResult, the applicant agreed", showTermsOfUse(Ending.AGREE));
            print("handleShowTermsOfUseResult, the applicant had agreed before", showTermsOfUse(Ending.NONE));
            AtomicReference<LiquidProcessingResult> activated = new AtomicReference<>();
            sdk.activate(activated::set);
            print("activate", await(activated));
            identifyIdChip();
        }
    }

    /** What the applicant does on the terms screen. */
    private enum Ending { AGREE, BACK, FATAL_DIALOG, NONE }

    /** One round of the terms screen, ended as the applicant does. */
    private LiquidProcessingResult showTermsOfUse(Ending ending) throws Exception {
        sdk.showTermsOfUse(new TermsOfUseSettings.Builder().build(), host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<TermsOfUseActivity> screen = Robolectric.buildActivity(TermsOfUseActivity.class,
                started.intent).setup();
        if (ending == Ending.BACK) {
            shadowOf(Looper.getMainLooper()).idle();
            screen.get().getOnBackPressedDispatcher().onBackPressed();
        } else if (ending == Ending.FATAL_DIALOG) {
            await(new AtomicReference<>(), () -> fatalDialog(screen) != null);
            TermsOfUseFatalDialogFragment dialog = fatalDialog(screen);
            System.out.println("fatal dialog: " + dialog.errorType);
            dialog.onConfirmClicked();
        } else if (ending == Ending.AGREE) {
            TermsOfUseFragment fragment = (TermsOfUseFragment) screen.get().getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_container);
            WebView webView = fragment.contentView.webView;
            await(new AtomicReference<>(), () -> shadowOf(webView).getLastLoadedUrl() != null);
            System.out.println("terms page: " + shadowOf(webView).getLastLoadedUrl());
            // The page's script, once the page is there: webViewTermsOfServiceLoaded.postMessage(true)
            Object bridge = shadowOf(webView).getJavascriptInterface("webViewTermsOfServiceLoaded");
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
            System.out.println("Next enabled: " + fragment.contentView.nextButton.buttonView.isEnabled());
            fragment.contentView.nextButton.buttonView.performClick();
        }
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
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        String[] holder = {"山田花子", "2", "19850412", "東京都千代田区霞が関２－１"};
        printChip("handleChipIdentificationResult, the right PIN",
                identifyIdChip("ABC123", JpkiCards.valid("ABC123", holder[0], holder[1], holder[2], holder[3])));
        printChip("handleChipIdentificationResult, a wrong PIN",
                identifyIdChip("ABC124", JpkiCards.valid("ABC123", holder[0], holder[1], holder[2], holder[3])));
        printChip("handleChipIdentificationResult, the forgot-PIN link", identifyIdChip(null, null));
        printChip("handleChipIdentificationResult, an expired certificate",
                identifyIdChip("ABC123", JpkiCards.expired("ABC123", holder[0], holder[1], holder[2], holder[3])));
        CardSimulator.current = null;
    }

    /** One round of the identification screen: the PIN typed and the card tapped, or (no PIN) the forgot-PIN link. */
    private LiquidChipIdentificationResult identifyIdChip(String pin, CardSimulator card) throws Exception {
        sdk.identifyIdChip("dGFyZ2V0LWtleQ==", host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<ChipIdentificationActivity> screen = Robolectric.buildActivity(ChipIdentificationActivity.class,
                started.intent).setup();
        MyNumberCardFragment fragment = (MyNumberCardFragment) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        ChipMyNumberCardView view = fragment.myNumberCardView;
        onClock(() -> view.cardStep == ChipReadingStage.CHIP_READING_GUIDELINE);
        view.nextButton.button.performClick();
        onClock(() -> view.cardStep == ChipReadingStage.CHIP_PIN_INPUT);
        if (pin == null) {
            view.inputDataView.forgotLink.performClick();
            onClock(() -> forgotDialog(screen) != null);
            forgotDialog(screen).onNegativeAction();
        } else {
            view.inputDataView.inputField.setText(pin);
            view.nextButton.button.performClick();
            onClock(() -> view.cardStep == ChipReadingStage.CHIP_READING_EXPLANATION_FIRST);
            view.nextButton.button.performClick();
            onClock(() -> view.cardStep == ChipReadingStage.CHIP_READING_EXPLANATION_SECOND);
            CardSimulator.current = card;
            screen.newIntent(CardSimulator.tagIntent());
            // The screen ends by itself on success; an error shows a dialog, which the applicant closes.
            onClock(() -> screen.get().isFinishing() || chipDialog(screen) != null);
            if (chipDialog(screen) instanceof ChipRestartDialogFragment) {
                System.out.println("restart dialog: " + ((ChipRestartDialogFragment) chipDialog(screen)).chipType);
                ((ChipRestartDialogFragment) chipDialog(screen)).onPositiveAction();
            } else if (chipDialog(screen) instanceof ChipFatalDialogFragment) {
                System.out.println("fatal dialog: " + ((ChipFatalDialogFragment) chipDialog(screen)).chipError);
                ((ChipFatalDialogFragment) chipDialog(screen)).onConfirmClicked();
            }
        }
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
        for (long end = System.currentTimeMillis() + 20_000; !condition.getAsBoolean(); ) {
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

    private static ChipPinForgotDialog forgotDialog(ActivityController<ChipIdentificationActivity> screen) {
        return (ChipPinForgotDialog) screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ChipPinForgotDialog).findFirst().orElse(null);
    }

    /** The restart or fatal dialog the screen shows, or null. */
    private static Fragment chipDialog(ActivityController<ChipIdentificationActivity> screen) {
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        Fragment restart = fragments.findFragmentByTag("document.chip.common.ui.ChipRestartDialogFragment");
        return restart != null ? restart : fragments.findFragmentByTag("document.chip.common.ui.ChipFatalDialogFragment");
    }

    private static void printChip(String call, LiquidChipIdentificationResult result) {
        LiquidChipData chip = result.getLiquidChipData();
        System.out.println(call + ": " + result.getResultStatus() + " " + result.getErrorCode()
                + (chip == null ? "" : " " + chip.getName() + " " + chip.getBirthday() + " " + chip.getAddress() + " "
                + chip.getSex() + " " + chip.getZipCode())
                + " jpki " + result.getJpkiResult().isSuccess() + " evidence " + evidence(result.getJpkiEvidence()));
    }

    private static String evidence(JpkiEvidence evidence) {
        return evidence.getUid() + " " + evidence.getAsOf() + " " + evidence.getNotBefore() + " " + evidence.getNotAfter()
                + " " + evidence.getIssuerDn() + " " + evidence.getSignatureId();
    }

    private static TermsOfUseFatalDialogFragment fatalDialog(ActivityController<TermsOfUseActivity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return (TermsOfUseFatalDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("termsofuse.ui.TermsOfUseFatalDialogFragment");
    }

    private static void print(String call, LiquidProcessingResult result) {
        System.out.println(call + ": " + result.getResult() + " " + result.getErrorCode() + " "
                + result.getAdditionalDataTitle() + " " + result.getAdditionalDataMessage());
    }

    private static <T> T await(AtomicReference<T> result) {
        return await(result, () -> result.get() != null);
    }

    /** Idles the main looper until the condition holds (the SDK's requests run on worker threads). */
    private static <T> T await(AtomicReference<T> result, BooleanSupplier condition) {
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
        return result.get();
    }
}
