package asia.liquidinc.ekyc.applicant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import asia.liquidinc.ekyc.applicant.external.result.LiquidProcessingResult;
import ekycserver.VerificationServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * What the SDK tests share: the stand-in verification server that a test class keeps, the applicant's start on it
 * through {@link LiquidSdk#startVerify}, and the wait that turns the main looper until a condition holds.
 */
public final class StandInRuns {
    private StandInRuns() {
    }

    /** The class's server ({@code running}, or one started for apiKey), trusted by this JVM and out of maintenance. */
    public static VerificationServer server(VerificationServer running, String apiKey) throws Exception {
        VerificationServer server = running != null ? running : VerificationServer.start(apiKey);
        server.trustByDefault();
        server.clearMaintenance();
        return server;
    }

    /** startVerify against the server, waited for with the test class's own wait. */
    public static LiquidProcessingResult startVerify(LiquidSdk sdk, VerificationServer server, String apiKey,
            Consumer<BooleanSupplier> waitFor) {
        AtomicReference<LiquidProcessingResult> created = new AtomicReference<>();
        sdk.startVerify(server.baseUrl(), apiKey, created::set);
        waitFor.accept(() -> created.get() != null);
        return created.get();
    }

    /**
     * Until the condition holds, at most {@code seconds}: runs eachTurn, lets the main looper's clock go on by
     * {@code turn} (zero: runs what is due now) and sleeps pauseMillis, so that the background threads go on too.
     */
    public static void waitFor(BooleanSupplier condition, int seconds, Duration turn, long pauseMillis,
            Runnable eachTurn) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within " + seconds + " s");
            }
            eachTurn.run();
            shadowOf(Looper.getMainLooper()).idleFor(turn);
            try {
                Thread.sleep(pauseMillis);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
