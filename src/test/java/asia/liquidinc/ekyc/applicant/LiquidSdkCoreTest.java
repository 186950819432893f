package asia.liquidinc.ekyc.applicant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResultStatus;
import asia.liquidinc.ekyc.applicant.external.result.ocr.LiquidOcrResults;
import asia.liquidinc.ekyc.repackage.ProcessingController;

import ekycserver.VerificationServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.URL;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

/**
 * The public calls of {@link LiquidSdk} as the app makes them, against the stand-in verification server on
 * localhost: applicant creation and confirmation, the OCR fetch, the client log, and their error answers.
 * LiquidSdk is a singleton that lives as long as the Robolectric sandbox, so each test sets the credential it needs.
 * Conscrypt is off: the JDK's TLS client cannot use its EC parameters (ECFieldF2m), so the host's own JSSE talks to
 * the server.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LiquidSdkCoreTest {
    private static final String API_KEY = "api-key-1";
    private static VerificationServer server;

    private Context context;
    private LiquidSdk sdk;

    @Before
    public void setUp() throws Exception {
        server = StandInRuns.server(server, API_KEY);
        context = RuntimeEnvironment.getApplication();
        sdk = LiquidSdk.getInstance(context);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    // ---- one test a job ----

    @Test
    public void initializeMakesOneSdkAndTheAppUuid() {
        LiquidSdk.initialize(context);
        assertSame(sdk, LiquidSdk.getInstance(context));
        assertSame(sdk, LiquidSdk.getInstance());
        // The first initialize wrote the app UUID (liquid_sdk_preferences); Robolectric gives each test fresh
        // preferences, so read it back through the store the SDK keeps.
        assertTrue(sdk.controller.presenter.getState().message.matches("[0-9a-f]{32}"));
    }

    @Test
    public void startVerifyWithFourStringsKeepsCredentialAndPayload() {
        sdk.startVerify(server.baseUrl(), API_KEY, "applicant-4", "token-4");
        ProcessingController controller = sdk.controller;
        assertEquals(server.baseUrl(), controller.credentialHolder.result.uploadImageApiUrl);
        assertEquals("token-4", controller.credentialHolder.result.upLoadImage);
        assertEquals(API_KEY, controller.payloadHolder.payload.text);
        assertEquals("applicant-4", controller.payloadHolder.payload.description);
    }

    @Test
    public void startVerifyCreatesTheApplicant() {
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        String sessionId = sdk.startVerify(server.baseUrl(), API_KEY, result::set);
        assertTrue(sessionId.matches("[0-9a-f]{32}"));
        assertResult(LiquidProcessingResultStatus.SUCCESS, "SE00000", await(result));
        ProcessingController controller = sdk.controller;
        assertEquals(server.baseUrl(), controller.credentialHolder.result.uploadImageApiUrl);
        assertTrue(controller.credentialHolder.result.upLoadImage.matches("[0-9a-f]{32}"));
        assertEquals(sessionId, controller.payloadHolder.payload.description);
    }

    @Test
    public void activateConfirmsTheApplicant() throws Exception {
        String sessionId = createApplicant();
        assertFalse(server.isConfirmed(sessionId));
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        sdk.activate(result::set);
        // Until the applicant agreed to the terms (T2, as the terms screen sends it) the server refuses.
        assertResult(LiquidProcessingResultStatus.TERMS_DO_NOT_AGREE, "SE60001", await(result));
        agree(sdk.controller.credentialHolder.result.upLoadImage);
        result.set(null);
        sdk.activate(result::set);
        assertResult(LiquidProcessingResultStatus.SUCCESS, "SE00000", await(result));
        assertTrue(server.isConfirmed(sessionId));
    }

    @Test
    public void getOcrResultsAnswersInProgressBeforeAnyDocument() {
        createApplicant();
        LiquidOcrResults results = ocr();
        assertEquals(LiquidOcrResultStatus.OCR_IN_PROGRESS, results.getResultStatus());
        assertEquals("SE70001", results.getErrorCode());
    }

    @Test
    public void theClientLogReachesTheServer() throws Exception {
        createApplicant();
        int before = server.clientLogs().size();
        sdk.activate(r -> { });
        // activate logs its name; the row goes out on the client_log worker with the credential just set.
        waitFor(() -> lastRow(before, "activate") != null);
        JSONObject row = lastRow(before, "activate");
        assertEquals("info", row.getString("logLevel"));
        assertTrue(row.getString("appUuid").matches("[0-9a-f]{32}"));
        assertFalse(row.getString("time").isEmpty());
    }

    private static JSONObject lastRow(int from, String message) {
        List<JSONObject> logs = server.clientLogs();
        for (int i = logs.size() - 1; i >= from; i--) {
            if (message.equals(logs.get(i).optString("message"))) {
                return logs.get(i);
            }
        }
        return null;
    }

    // ---- error paths ----

    @Test
    public void aWrongApiKeyIsRefused() {
        AtomicReference<LiquidProcessingResult> created = new AtomicReference<>();
        sdk.startVerify(server.baseUrl(), "wrong-key", created::set);
        assertResult(LiquidProcessingResultStatus.ERROR, "SE90002", await(created));

        sdk.startVerify(server.baseUrl(), "wrong-key", "applicant-x", "token-x");
        AtomicReference<LiquidProcessingResult> confirmed = new AtomicReference<>();
        sdk.activate(confirmed::set);
        assertResult(LiquidProcessingResultStatus.ERROR, "SE90002", await(confirmed));

        // An unknown request token is refused the same way by the OCR fetch.
        LiquidOcrResults results = ocr();
        assertEquals(LiquidOcrResultStatus.ERROR, results.getResultStatus());
        assertEquals("SE90002", results.getErrorCode());
    }

    @Test
    public void maintenanceAnswersCarryTheNotice() {
        createApplicant();
        Date start = new Date(1_800_000_000_000L);
        server.setMaintenance("1001", "Scheduled maintenance", "The service is paused.", start,
                new Date(start.getTime() + 3_600_000L));

        AtomicReference<LiquidProcessingResult> created = new AtomicReference<>();
        sdk.startVerify(server.baseUrl(), API_KEY, created::set);
        LiquidProcessingResult result = await(created);
        assertResult(LiquidProcessingResultStatus.MAINTENANCE, "SE10002", result);
        // core.md §2.5: the title slot carries the server's error_code, the message the formatted notice.
        assertEquals("1001", result.getAdditionalDataTitle());
        assertTrue(result.getAdditionalDataMessage(), result.getAdditionalDataMessage().contains("The service is paused."));

        AtomicReference<LiquidProcessingResult> confirmed = new AtomicReference<>();
        sdk.activate(confirmed::set);
        assertResult(LiquidProcessingResultStatus.MAINTENANCE, "SE10002", await(confirmed));

        LiquidOcrResults results = ocr();
        assertEquals(LiquidOcrResultStatus.MAINTENANCE, results.getResultStatus());
        assertEquals("SE10002", results.getErrorCode());
        assertTrue(results.getAdditionalDataMessage().contains("The service is paused."));
    }

    // ---- helpers ----

    /** Creates an applicant through the SDK and returns its session id. */
    private String createApplicant() {
        AtomicReference<LiquidProcessingResult> result = new AtomicReference<>();
        String sessionId = sdk.startVerify(server.baseUrl(), API_KEY, result::set);
        assertResult(LiquidProcessingResultStatus.SUCCESS, "SE00000", await(result));
        return sessionId;
    }

    /** PUT /applicant_agreements/agree with the applicant's token and the server's current versions (3 and 2). */
    private static void agree(String token) throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(server.baseUrl() + "/applicant_agreements/agree")
                .openConnection();
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Ekyc-Request-Token", token);
        connection.setRequestProperty("X-Ekyc-Api-Version", "1.0.0");
        connection.getOutputStream().write("{\"termsOfServiceVersion\":3,\"privacyPolicyVersion\":2}".getBytes("UTF-8"));
        assertEquals(204, connection.getResponseCode());
    }

    private LiquidOcrResults ocr() {
        AtomicReference<LiquidOcrResults> result = new AtomicReference<>();
        sdk.getOcrResults(result::set);
        return await(result);
    }

    private static void assertResult(LiquidProcessingResultStatus status, String code, LiquidProcessingResult result) {
        assertEquals(code + " " + result.getAdditionalDataMessage(), status, result.getResult());
        assertEquals(code, result.getErrorCode());
    }

    /** The callbacks come through the main looper; the work runs on worker threads with real network I/O. */
    private static <T> T await(AtomicReference<T> result) {
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static void waitFor(BooleanSupplier condition) {
        StandInRuns.waitFor(condition, 20, Duration.ZERO, 10, () -> { });
    }
}
