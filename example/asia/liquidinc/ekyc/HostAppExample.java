package asia.liquidinc.ekyc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.document.common.DocumentVerificationActivity;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.termsofuse.TermsOfUseActivity;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFatalDialogFragment;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;

import ekycserver.VerificationServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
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
            verifyPassport();
        }
    }

    /**
     * LiquidSdk.verifyIdDocument for the passport: the applicant holds a page up to the stand-in back camera
     * (stubs/robolectric/camera) and presses the shutter for each page the screen asks for; the host hands the
     * screen's result to handleIdDocumentVerificationResult as its onActivityResult would.
     */
    private void verifyPassport() throws Exception {
        camera.StandInCamera.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        camera.StandInCamera.show("back", new java.io.File("src/test/resources/frames/passport_page.png"));
        sdk.verifyIdDocument(LiquidDocumentType.PASSPORT, VerificationMethod.COMPLY_HO, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<DocumentVerificationActivity> screen = Robolectric.buildActivity(
                DocumentVerificationActivity.class, started.intent).setup();
        android.view.View shutter = screen.get().findViewById(R.id.take_picture_button);
        int presses = 0;
        long lastPress = System.currentTimeMillis();
        for (long end = lastPress + 90_000; !screen.get().isFinishing() && System.currentTimeMillis() < end; ) {
            // Robolectric lays out only when asked; a phone's screen does so while the preview runs
            screen.get().getWindow().getDecorView().requestLayout();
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
        sdk.handleIdDocumentVerificationResult(started.requestCode, finished.getResultCode(),
                finished.getResultIntent(), result::set);
        screen.pause().stop().destroy();
        LiquidDocumentVerificationResult answer = result.get();
        System.out.println("handleIdDocumentVerificationResult, passport: " + answer.getResultStatus() + " "
                + answer.getErrorCode() + ", front image " + (answer.getDocumentImage().getFront() == null ? null
                : answer.getDocumentImage().getFront().getWidth() + "x" + answer.getDocumentImage().getFront().getHeight()));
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
