package asia.liquidinc.ekyc.applicant.face;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewTreeObserver;

import asia.liquidinc.ekyc.R;
import asia.liquidinc.ekyc.applicant.LiquidSdk;
import asia.liquidinc.ekyc.applicant.StandInRuns;
import asia.liquidinc.ekyc.applicant.external.result.LiquidFaceVerificationResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFacePhotoResultType;
import asia.liquidinc.ekyc.applicant.external.result.auto.AutoVerificationFaceResultType;
import asia.liquidinc.ekyc.applicant.external.result.face.FaceVerificationResultStatus;
import asia.liquidinc.ekyc.repackage.AesCipherHelper;
import asia.liquidinc.ekyc.repackage.CameraPermissionDialogFragment;
import asia.liquidinc.ekyc.repackage.CryptoHelper;
import asia.liquidinc.ekyc.repackage.DocumentCaptureFragmentHost;
import asia.liquidinc.ekyc.repackage.FaceFatalDialogFragment;
import asia.liquidinc.ekyc.repackage.ProcessStep;
import asia.liquidinc.ekyc.repackage.ReaderState;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

/**
 * The face verification as the app runs it: {@link LiquidSdk#verifyFace} from a host activity, the screen with the
 * front camera's stand-in (frames made from the pictures in src/test/resources/frames) and the face models' stand-ins,
 * the uploads and the verification against the stand-in server (F1-F4), and the result read back through
 * {@link LiquidSdk#handleFaceVerificationResult}. The applicant is played by the picture the camera sees: no face,
 * a frontal face, the open mouth while the screen asks for it. Robolectric draws no frame, so the test tells the
 * screen's tree that it was drawn (the flash colours wait for that). Graphics are native: the frames are scaled and
 * cropped as pixels.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceVerificationTest {
    private static final String API_KEY = "api-key-face";
    private static VerificationServer server;

    private LiquidSdk sdk;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = StandInRuns.server(server, API_KEY);
        StandInCamera.install();
        sdk = LiquidSdk.getInstance(RuntimeEnvironment.getApplication());
        host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(LiquidProcessingResultStatus.SUCCESS,
                StandInRuns.startVerify(sdk, server, API_KEY, FaceVerificationTest::waitFor).getResult());
    }

    @AfterClass
    public static void stopServer() {
        server.close();
        server = null;
    }

    @Test
    public void theApplicantPassesFrontMouthAndFlash() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceVerificationActivity> screen = open();
        // A frontal face, the mouth opened while the screen asks for it.
        LiquidFaceVerificationResult result = play(screen, state ->
                state.processStep == ProcessStep.FACE_MUSCLE ? "face-open" : "face-closed");
        assertEquals(FaceVerificationResultStatus.SUCCESS, result.getResultStatus());
        assertEquals("SE00000", result.getErrorCode());
        assertEquals(AutoVerificationFacePhotoResultType.HIGH,
                result.getAutoVerificationResult().getAutoVerificationFacePhoto().getResultType());
        assertEquals(AutoVerificationFaceResultType.SAME, result.getAutoVerificationResult().getAutoVerificationFace().getResultType());

        // The flash photos share one key: each payload gets an IV of its own, so like photos don't encrypt alike.
        CryptoHelper crypto = new CryptoHelper();
        AesCipherHelper key = crypto.createKeyParams();
        byte[] photo = new byte[48];
        byte[] once = key.encrypt(photo);
        byte[] twice = key.encrypt(photo);
        assertFalse(Arrays.equals(once, twice));
        assertArrayEquals(photo, crypto.decryptBase64(crypto.toBase64(crypto.concat(key.iv, twice)), key));
    }

    @Test
    public void errorPathsEndTheScreen() {
        // No face in view: the front step waits with the hint on screen; back then ends it as a user cancel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceVerificationActivity> empty = open();
        StandInCamera.show("front", picture("face-none"));
        DocumentCaptureFragmentHost fragment = fragment(empty);
        String hint = fragment.getString(R.string.face_default_message);
        waitFor(() -> hint.contentEquals(fragment.hintText.getText()), () -> drawn(fragment));
        assertEquals(ProcessStep.FACE_FRONT, state(fragment).processStep);
        empty.get().getOnBackPressedDispatcher().onBackPressed();
        assertStatus(FaceVerificationResultStatus.USER_CANCEL, "SE80001", result(empty));

        // Camera refused for good: the fatal dialog, then the screen ends.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceVerificationActivity> refused = open();
        idle();
        CameraPermissionDialogFragment ask = (CameraPermissionDialogFragment) refused.get().getSupportFragmentManager()
                .findFragmentByTag("common.ui.camera.CameraPermissionDialogFragment");
        assertNotNull("no permission dialog", ask);
        ask.onPositiveAction();
        assertEquals("allow asks the system", Manifest.permission.CAMERA,
                shadowOf(refused.get()).getLastRequestedPermission().requestedPermissions[0]);
        fragment(refused).onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        confirmFatal(refused);
        assertStatus(FaceVerificationResultStatus.ERROR, "SE10012", result(refused));

        // Camera refused now, the system still willing to ask again: the screen ends at once.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        ActivityController<FaceVerificationActivity> refusedNow = open();
        idle();
        fragment(refusedNow).onRequestPermissionsResult(200, new String[] {Manifest.permission.CAMERA},
                new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        assertStatus(FaceVerificationResultStatus.ERROR, "SE10011", result(refusedNow));

        // Maintenance: the fatal dialog at the start, then the screen ends with the server's notice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.", new java.util.Date(1_800_000_000_000L), new java.util.Date(1_800_003_600_000L));
        ActivityController<FaceVerificationActivity> paused = open();
        StandInCamera.show("front", picture("face-closed"));
        confirmFatal(paused);
        assertStatus(FaceVerificationResultStatus.MAINTENANCE, "SE10002", result(paused));
    }

    // ---- helpers ----

    /** LiquidSdk.verifyFace from the host, then the started activity (request 400) built from its intent. */
    private ActivityController<FaceVerificationActivity> open() {
        sdk.verifyFace(host);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(400, started.requestCode);
        return Robolectric.buildActivity(FaceVerificationActivity.class, started.intent).setup();
    }

    /** Shows the front camera the picture that {@code applicant} chooses for the flow's state, until the screen ends. */
    private LiquidFaceVerificationResult play(ActivityController<FaceVerificationActivity> screen,
            Function<ReaderState, String> applicant) {
        DocumentCaptureFragmentHost fragment = fragment(screen);
        waitFor(() -> screen.get().isFinishing(), () -> {
            StandInCamera.show("front", picture(applicant.apply(state(fragment))));
            drawn(fragment);
        });
        return result(screen);
    }

    private static DocumentCaptureFragmentHost fragment(ActivityController<FaceVerificationActivity> screen) {
        return (DocumentCaptureFragmentHost) screen.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    private static ReaderState state(DocumentCaptureFragmentHost fragment) {
        return fragment.controller.components.presenterHolder.options.state;
    }

    private static Bitmap picture(String name) {
        return BitmapFactory.decodeStream(FaceVerificationTest.class.getResourceAsStream("/frames/" + name + ".png"));
    }

    /** What a display does after each frame: the screen's views were drawn (the flash view waits for it). */
    private static void drawn(DocumentCaptureFragmentHost fragment) {
        try {
            Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnDraw");
            dispatch.setAccessible(true);
            dispatch.invoke(fragment.flashView.getViewTreeObserver());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void confirmFatal(ActivityController<FaceVerificationActivity> screen) {
        waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("face.ui.FaceFatalDialogFragment") != null);
        ((FaceFatalDialogFragment) screen.get().getSupportFragmentManager()
                .findFragmentByTag("face.ui.FaceFatalDialogFragment")).onConfirmClicked();
    }

    /** Waits for the screen to finish; hands its result to handleFaceVerificationResult as the host's onActivityResult. */
    private LiquidFaceVerificationResult result(ActivityController<FaceVerificationActivity> screen) {
        waitFor(() -> screen.get().isFinishing());
        ShadowActivity shadow = shadowOf(screen.get());
        int resultCode = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        screen.pause().stop().destroy();
        AtomicReference<LiquidFaceVerificationResult> result = new AtomicReference<>();
        sdk.handleFaceVerificationResult(400, resultCode, data, result::set);
        return result.get();
    }

    private static void assertStatus(FaceVerificationResultStatus status, String code,
            LiquidFaceVerificationResult result) {
        assertEquals(code + " " + result.getAdditionalDataMessage(), status, result.getResultStatus());
        assertEquals(code, result.getErrorCode());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> { });
    }

    /**
     * Runs the main looper, with its clock 40 ms on for each turn (the guide toasts last 4 s of it), until the
     * condition holds; the camera, the models and the requests run on worker threads.
     */
    private static void waitFor(BooleanSupplier condition, Runnable eachTurn) {
        StandInRuns.waitFor(condition, 60, Duration.ofMillis(40), 10, eachTurn);
    }
}
