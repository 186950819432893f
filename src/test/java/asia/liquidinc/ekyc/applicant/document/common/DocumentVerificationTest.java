package asia.liquidinc.ekyc.applicant.document.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.StandInRuns;
import asia.liquidinc.ekyc.applicant.document.common.ui.DocumentErrorType;
import asia.liquidinc.ekyc.applicant.external.LiquidDocumentType;
import asia.liquidinc.ekyc.applicant.external.VerificationMethod;
import asia.liquidinc.ekyc.applicant.external.result.LiquidDocumentVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.document.DocumentVerificationResultStatus;
import asia.liquidinc.ekyc.repackage.CameraPermissionDialogFragment;
import asia.liquidinc.ekyc.repackage.DocumentCaptureFragment;
import asia.liquidinc.ekyc.repackage.DocumentFatalDialog;
import asia.liquidinc.ekyc.repackage.DocumentRestartDialogFragment;
import asia.liquidinc.ekyc.repackage.VerificationFlowState;
import camera.StandInCamera;
import ekycserver.VerificationServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;


/**
 * The ID-document flow as the app runs it: {@link LiquidSdk#verifyIdDocument} from a host activity, the card screen
 * with the stand-in back camera (stubs/robolectric/camera) and card model (stubs/robolectric/tflite) against the
 * stand-in server (D1 init, D2 challenge, D3 images, D4 result), and the result read back through
 * {@link LiquidSdk#handleIdDocumentVerificationResult}. The applicant holds the card pictures of
 * src/test/resources/frames in the card frame the screen shows. Robolectric draws no frames, so the layout passes
 * that a phone runs while the preview is on screen are asked for here; the graphics are Robolectric's native ones,
 * as the screen crops, scales and turns bitmaps. Where a card is held up, the screen is a phone's, taller than the
 * full-width 16:9 preview (Robolectric's default 470dp is shorter), so the card frame keeps its height wherever the
 * screen places it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentVerificationTest {
    private static final String API_KEY = "api-key-document";
    private static final String PHONE_SCREEN = "w320dp-h640dp";
    private static VerificationServer server;

    /** The card screen open now, whose layout waitFor keeps running. */
    private static DocumentCaptureFragment shown;
    private LiquidSdk sdk;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StandInRuns.server(server, API_KEY);
        StandInCamera.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(LiquidProcessingResultStatus.SUCCESS,
                StandInRuns.startVerify(sdk, server, API_KEY, DocumentVerificationTest::waitFor).getResult());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        server = null;
    }

    @Test
    @Config(qualifiers = PHONE_SCREEN)
    public void aDriverLicenceIsTakenFrontDiagonalAndBack() {
        ActivityController<DocumentVerificationActivity> screen = open(LiquidDocumentType.DRIVER_LICENSE);
        capture(screen, "driver_licence_front", "driver_licence_front");
        LiquidDocumentVerificationResult result = result(screen);
        assertEquals(result.getErrorCode(), DocumentVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertNotNull(result.getDocumentImage().getFront());
        assertNotNull(result.getDocumentImage().getDiagonal());
        assertNotNull(result.getDocumentImage().getBack());
    }

    @Test
    @Config(qualifiers = PHONE_SCREEN)
    public void aMyNumberCardIsTakenFrontAndDiagonalOnly() {
        ActivityController<DocumentVerificationActivity> screen = open(LiquidDocumentType.MY_NUMBER_CARD);
        capture(screen, "my_number_card_front", "my_number_card_front");
        LiquidDocumentVerificationResult result = result(screen);
        assertEquals(result.getErrorCode(), DocumentVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertNotNull(result.getDocumentImage().getFront());
        assertNotNull(result.getDocumentImage().getDiagonal());
        assertEquals(null, result.getDocumentImage().getBack());
    }

    @Test
    public void aPassportIsTakenPageByPageWithTheShutter() {
        ActivityController<DocumentVerificationActivity> screen = open(LiquidDocumentType.PASSPORT);
        StandInCamera.show("back", new File("src/test/resources/frames/passport_page.png"));
        View shutter = screen.get().findViewById(R.id.take_picture_button);
        long[] lastPress = {System.currentTimeMillis()};
        waitFor(() -> {
            // The applicant holds each page still for a second, then presses the shutter.
            screen.get().getWindow().getDecorView().requestLayout();
            if (shutter.isEnabled() && System.currentTimeMillis() - lastPress[0] > 1000) {
                shutter.performClick();
                lastPress[0] = System.currentTimeMillis();
            }
            return screen.get().isFinishing();
        });
        LiquidDocumentVerificationResult result = result(screen);
        assertEquals(result.getErrorCode(), DocumentVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertNotNull(result.getDocumentImage().getFront());
    }

    @Test
    @Config(qualifiers = PHONE_SCREEN)
    public void errorPathsEndTheFlow() {
        // Back on the front capture before any phase of it is timed ends the flow as a user cancel too.
        ActivityController<DocumentVerificationActivity> early = open(LiquidDocumentType.DRIVER_LICENSE);
        StandInCamera.showInFrame("back", fragment(early).textureView, fragment(early).frameView, null, 1f);
        VerificationFlowState earlyState = fragment(early).presenter.appContext.sessionHolder.session.state;
        waitFor(() -> "CARD_CAPTURE_FRONT".equals(earlyState.verificationFlow.name()));
        early.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(DocumentVerificationResultStatus.USER_CANCEL, result(early).getResultStatus());

        // Frames without a card keep the guide: nothing is detected and the screen stays.
        ActivityController<DocumentVerificationActivity> back = open(LiquidDocumentType.DRIVER_LICENSE);
        StandInCamera.showInFrame("back", fragment(back).textureView, fragment(back).frameView, null, 1f);
        long framesBefore = StandInCamera.framesDelivered("back");
        VerificationFlowState state = fragment(back).presenter.appContext.sessionHolder.session.state;
        waitFor(() -> "CARD_OFF".equals(String.valueOf(state.frontProgress.cardCaptureState)) && StandInCamera.framesDelivered("back") > framesBefore + 20);
        assertEquals("CARD_CAPTURE_FRONT", state.verificationFlow.name());
        assertEquals("NOT_DETECTED", String.valueOf(state.frontProgress.cardDetectionStatus));
        assertFalse(back.get().isFinishing());
        // Back ends the flow as a user cancel.
        back.get().getOnBackPressedDispatcher().onBackPressed();
        LiquidDocumentVerificationResult cancelled = result(back);
        assertEquals(DocumentVerificationResultStatus.USER_CANCEL, cancelled.getResultStatus());
        assertEquals("SE80001", cancelled.getErrorCode());

        // The front of one licence and the diagonal of another: the server tells them apart, the restart dialog shows.
        ActivityController<DocumentVerificationActivity> mixed = open(LiquidDocumentType.DRIVER_LICENSE);
        capture(mixed, "driver_licence_front", "other_driver_licence_front");
        DocumentRestartDialogFragment restart = (DocumentRestartDialogFragment) mixed.get().getSupportFragmentManager()
                .findFragmentByTag("document.common.ui.DocumentRestartDialogFragment");
        assertNotNull("no restart dialog", restart);
        assertFalse(mixed.get().isFinishing());
        shown = null;
        mixed.pause().stop().destroy();

        // Camera permission refused: its dialog; asked again and refused for good, the fatal dialog ends the flow.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<DocumentVerificationActivity> refused = open(LiquidDocumentType.DRIVER_LICENSE);
        DocumentCaptureFragment fragment = fragment(refused);
        waitFor(() -> refused.get().getSupportFragmentManager()
                .findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment") != null);
        ((CameraPermissionDialogFragment) refused.get().getSupportFragmentManager()
                .findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment")).onPositiveAction();
        assertEquals(Manifest.permission.CAMERA, shadowOf(refused.get()).getLastRequestedPermission().requestedPermissions[0]);
        fragment.onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        waitFor(() -> refused.get().getSupportFragmentManager().findFragmentByTag("document.common.ui.DocumentFatalDialogFragment") != null);
        ((DocumentFatalDialog) refused.get().getSupportFragmentManager()
                .findFragmentByTag("document.common.ui.DocumentFatalDialogFragment")).onConfirmClicked();
        LiquidDocumentVerificationResult denied = result(refused);
        assertEquals(DocumentVerificationResultStatus.PERMISSION_NOT_ALLOWED, denied.getResultStatus());
        assertEquals("SE10012", denied.getErrorCode());
    }

    @Test
    public void maintenanceShowsTheFatalDialogAndEndsTheFlow() {
        // The document init answers 503: the next camera frame (no card held up) shows the fatal dialog of type
        // MAINTENANCE; confirming it ends the flow in MAINTENANCE with the server's code and its notice.
        server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.",
                new java.util.Date(1_800_000_000_000L), new java.util.Date(1_800_003_600_000L));
        ActivityController<DocumentVerificationActivity> paused = open(LiquidDocumentType.DRIVER_LICENSE);
        StandInCamera.showInFrame("back", fragment(paused).textureView, fragment(paused).frameView, null, 1f);
        waitFor(() -> paused.get().getSupportFragmentManager().findFragmentByTag("document.common.ui.DocumentFatalDialogFragment") != null);
        DocumentFatalDialog fatal = (DocumentFatalDialog) paused.get().getSupportFragmentManager()
                .findFragmentByTag("document.common.ui.DocumentFatalDialogFragment");
        assertEquals(DocumentErrorType.MAINTENANCE, fatal.documentType);
        fatal.onConfirmClicked();
        LiquidDocumentVerificationResult result = result(paused);
        assertEquals(DocumentVerificationResultStatus.MAINTENANCE, result.getResultStatus());
        assertEquals("SE10002", result.getErrorCode());
        assertEquals("1001", result.getAdditionalDataTitle());
        assertTrue(result.getAdditionalDataMessage(), result.getAdditionalDataMessage().contains("The service is paused."));
        server.clearMaintenance();
    }

    // ---- helpers ----

    /** LiquidSdk.verifyIdDocument from the host, then the started activity (request 100) built from its intent. */
    private ActivityController<DocumentVerificationActivity> open(LiquidDocumentType type) {
        sdk.verifyIdDocument(type, VerificationMethod.COMPLY_HO, host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        ActivityController<DocumentVerificationActivity> screen =
                Robolectric.buildActivity(DocumentVerificationActivity.class, started.intent).setup();
        fragment(screen);
        return screen;
    }

    private static DocumentCaptureFragment fragment(ActivityController<DocumentVerificationActivity> screen) {
        Object fragment = screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        shown = fragment instanceof DocumentCaptureFragment ? (DocumentCaptureFragment) fragment : null;
        return shown;
    }

    /**
     * The applicant follows the screen: the front card in the frame, then the diagonal card tilted (squashed to 0.6
     * of its height), then the licence's back, until the screen ends or shows the restart dialog.
     */
    private static void capture(ActivityController<DocumentVerificationActivity> screen, String front, String diagonal) {
        DocumentCaptureFragment fragment = fragment(screen);
        String[] held = {""};
        waitFor(() -> {
            String step = fragment.presenter.appContext.sessionHolder.session.state.verificationFlow.name();
            String card = step.contains("BACK") ? "driver_licence_back" : step.contains("DIAGONAL") ? diagonal : front;
            float tilt = step.contains("DIAGONAL") ? 0.6f : 1f;
            String now = card + tilt + fragment.frameView.getTop() + "/" + fragment.frameView.getHeight();
            if (!now.equals(held[0])) {
                held[0] = now;
                StandInCamera.showInFrame("back", fragment(screen).textureView, fragment(screen).frameView,
                        new File("src/test/resources/frames/" + card + ".png"), tilt);
            }
            return screen.get().isFinishing() || screen.get().getSupportFragmentManager()
                    .findFragmentByTag("document.common.ui.DocumentRestartDialogFragment") != null;
        });
    }
    /** Waits for the screen to finish; hands its result to handleIdDocumentVerificationResult as the host would. */
    private LiquidDocumentVerificationResult result(ActivityController<DocumentVerificationActivity> screen) {
        waitFor(() -> screen.get().isFinishing());
        shown = null;
        ShadowActivity shadow = shadowOf(screen.get());
        int resultCode = shadow.getResultCode();
        screen.pause().stop().destroy();
        AtomicReference<LiquidDocumentVerificationResult> result = new AtomicReference<>();
        sdk.handleIdDocumentVerificationResult(100, resultCode, shadow.getResultIntent(), result::set);
        return result.get();
    }

    /**
     * Runs the main looper (its clock too: layout passes wait for the next frame) until the condition holds. While a
     * card screen is open, each turn asks for the layout pass a phone's screen would run.
     */
    private static void waitFor(BooleanSupplier condition) {
        StandInRuns.waitFor(condition, 60, Duration.ofMillis(17), 20, () -> {
            if (shown != null && shown.getView() != null) {
                shown.requireView().requestLayout();
            }
        });
    }
}
