package asia.liquidinc.ekyc.applicant.termsofuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.StandInRuns;
import asia.liquidinc.ekyc.applicant.external.TermsOfUseSettings;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.FatalErrorType;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFatalDialogFragment;
import asia.liquidinc.ekyc.applicant.termsofuse.ui.TermsOfUseFragment;
import asia.liquidinc.ekyc.repackage.ErrorCode3;
import ekycserver.VerificationServer;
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
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The terms-of-use flow as the app runs it: {@link LiquidSdk#showTermsOfUse} from a host activity, the screen
 * against the stand-in verification server (T1 fetch, T2 agree), and the result read back through
 * {@link LiquidSdk#handleShowTermsOfUseResult}. Robolectric's web view runs no script, so the test makes the call
 * that the terms page's script makes once it has loaded: {@code webViewTermsOfServiceLoaded.postMessage(true)}.
 * Conscrypt is off, as in LiquidSdkCoreTest.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TermsOfUseTest {
    private static final String API_KEY = "api-key-terms";
    private static VerificationServer server;

    private LiquidSdk sdk;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StandInRuns.server(server, API_KEY);
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(LiquidProcessingResultStatus.SUCCESS,
                StandInRuns.startVerify(sdk, server, API_KEY, TermsOfUseTest::waitFor).getResult());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        server = null;
    }

    @Test
    public void theApplicantReadsTheTermsAndAgrees() throws Exception {
        // Before the agreement the server refuses to confirm the applicant.
        assertEquals(LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE, activate().getResult());

        assertResult(LiquidProcessingResultStatus.SUCCESS, "SE00000", agreeOnScreen());

        // The server recorded the agreement: confirm now succeeds.
        assertEquals(LiquidProcessingResultStatus.SUCCESS, activate().getResult());
    }

    @Test
    public void errorPathsEndTheFlow() throws Exception {
        // No settings: INVALID_ARGUMENT is shown in the fatal dialog, nothing is loaded; confirming it ends the flow.
        ActivityController<TermsOfUseActivity> screen = open(null);
        TermsOfUseFragment fragment = fragment(screen);
        assertEquals(ErrorCode3.INVALID_ARGUMENT, shownError(fragment));
        confirmFatalDialog(screen);
        assertResult(LiquidProcessingResultStatus.ERROR, "SE90000", result(screen));

        // Back on the terms page ends the flow as a user cancel.
        ActivityController<TermsOfUseActivity> back = open(new TermsOfUseSettings.Builder().build());
        waitFor(() -> shadowOf(fragment(back).contentView.webView).getLastLoadedUrl() != null);
        back.get().getOnBackPressedDispatcher().onBackPressed();
        assertResult(LiquidProcessingResultStatus.USER_CANCEL, "SE80001", result(back));

        // Maintenance: the fatal dialog of type MAINTENANCE; confirming it ends the flow in MAINTENANCE with the server's
        // code and its notice.
        server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.", new Date(1_800_000_000_000L),
                new Date(1_800_003_600_000L));
        ActivityController<TermsOfUseActivity> paused = open(new TermsOfUseSettings.Builder().build());
        waitFor(() -> fatalDialog(paused) != null);
        assertEquals(FatalErrorType.MAINTENANCE, fatalDialog(paused).errorType);
        confirmFatalDialog(paused);
        LiquidProcessingResult maintenance = result(paused);
        assertResult(LiquidProcessingResultStatus.MAINTENANCE, "SE10002", maintenance);
        assertEquals("1001", maintenance.getAdditionalDataTitle());
        assertTrue(maintenance.getAdditionalDataMessage(), maintenance.getAdditionalDataMessage().contains("The service is paused."));
        server.clearMaintenance();

        // Already agreed: the screen ends at once, without showing the terms (ALREADY_AGREED ends as agreed).
        agreeOnScreen();
        ActivityController<TermsOfUseActivity> again = open(new TermsOfUseSettings.Builder().build());
        TermsOfUseFragment agreed = fragment(again);
        assertResult(LiquidProcessingResultStatus.SUCCESS, "SE00000", result(again));
        assertEquals(ErrorCode3.ALREADY_AGREED, shownError(agreed));
        assertEquals(null, shadowOf(agreed.contentView.webView).getLastLoadedUrl());
    }

    // ---- helpers ----

    /** Opens the screen, makes the page's loaded call, scrolls to the end, clicks Next and answers the result. */
    private LiquidProcessingResult agreeOnScreen() throws Exception {
        ActivityController<TermsOfUseActivity> screen = open(new TermsOfUseSettings.Builder().build());
        TermsOfUseFragment fragment = fragment(screen);
        WebView webView = fragment.contentView.webView;
        waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(server.baseUrl() + "/terms/"));
        // Scrolled to the end before the page reported that it loaded: Next stays off.
        scrollToEnd(webView);
        assertFalse(fragment.contentView.nextButton.buttonView.isEnabled());
        // The page's script: webViewTermsOfServiceLoaded.postMessage(true), as it runs once loaded.
        Object bridge = shadowOf(webView).getJavascriptInterface("webViewTermsOfServiceLoaded");
        Method postMessage = bridge.getClass().getMethod("postMessage", boolean.class);
        postMessage.setAccessible(true);
        postMessage.invoke(bridge, true);
        shadowOf(Looper.getMainLooper()).idle();
        // Already at the bottom when it loaded: no later scroll comes, so Next turns on now.
        assertTrue(fragment.contentView.nextButton.buttonView.isEnabled());
        scrollToEnd(webView);
        assertTrue(fragment.contentView.nextButton.buttonView.isEnabled());
        fragment.contentView.nextButton.buttonView.performClick();
        return result(screen);
    }

    /** Robolectric's page has no height (any position is its end) and draws no frame: the test sends the scroll notice. */
    private static void scrollToEnd(WebView webView) throws Exception {
        webView.scrollBy(0, 10_000);
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(webView.getViewTreeObserver());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LiquidSdk.showTermsOfUse from the host, then the started activity (request 900) built from its intent. */
    private ActivityController<TermsOfUseActivity> open(TermsOfUseSettings settings) {
        sdk.showTermsOfUse(settings, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(900, started.requestCode);
        assertEquals(TermsOfUseActivity.class.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(TermsOfUseActivity.class, started.intent).setup();
    }

    private static TermsOfUseFragment fragment(ActivityController<TermsOfUseActivity> screen) {
        return (TermsOfUseFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static ErrorCode3 shownError(TermsOfUseFragment fragment) {
        return fragment.presenter.serviceRegistry.modelHolder.stateNotifier.state.error.source;
    }

    private static TermsOfUseFatalDialogFragment fatalDialog(ActivityController<TermsOfUseActivity> screen) {
        return (TermsOfUseFatalDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("termsofuse.ui.TermsOfUseFatalDialogFragment");
    }

    private static void confirmFatalDialog(ActivityController<TermsOfUseActivity> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        TermsOfUseFatalDialogFragment dialog = fatalDialog(screen);
        assertNotNull("no fatal dialog", dialog);
        dialog.onConfirmClicked();
    }

    /** Waits for the screen to finish; hands its result to handleShowTermsOfUseResult as the host's onActivityResult. */
    private LiquidProcessingResult result(ActivityController<TermsOfUseActivity> screen) {
        waitFor(() -> screen.get().isFinishing());
        ShadowActivity shadow = shadowOf(screen.get());
        int resultCode = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        screen.pause().stop().destroy();
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        sdk.handleShowTermsOfUseResult(900, resultCode, data, result::set);
        return result.get();
    }

    private LiquidProcessingResult activate() {
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        sdk.activate(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void assertResult(LiquidProcessingResultStatus status, String code, LiquidProcessingResult result) {
        assertEquals(code + " " + result.getAdditionalDataMessage(), status, result.getResult());
        assertEquals(code, result.getErrorCode());
    }

    /** Idles the main looper until the condition holds; the requests run on worker threads with real I/O. */
    private static void waitFor(BooleanSupplier condition) {
        StandInRuns.waitFor(condition, 20, Duration.ZERO, 10, () -> { });
    }
}
