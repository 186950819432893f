/*
 * Drives one verification attempt from the mode stored in the result handler's shared state. While
 * the mode has ordinal 1 it re-polls every 500 ms on the main watcher. On ordinal 2 it marks the
 * state completed and not processing, then reports failure. On ordinal 3 it switches the mode to
 * CONNECTING and starts an asynchronous verify of the held sign request, whose outcome goes to a
 * CheckResultCallback bound to this controller. scanCallback supplies the face scanner from the
 * dependency bundle, or a fallback that only touches the logger.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.util.Objects;

public class CaptureController implements StateMarker {

    public final Logger logger;

    public final ChipSession chipSession;

    public final DependencyBundle dependencies;

    public final TimeoutWatcher workerWatcher;

    public final TimeoutWatcher mainWatcher;

    public final ResultCallbackHandler resultHandler;

    public final DataHolder dataHolder;

    public final ResultListener2 verifier;

    public CaptureController(Logger logger, ChipSession chipSession, DependencyBundle dependencies, TimeoutWatcher workerWatcher, TimeoutWatcher mainWatcher, ResultCallbackHandler resultHandler, DataHolder dataHolder, ResultListener2 verifier) {
        this.logger = logger;
        this.chipSession = chipSession;
        this.dependencies = dependencies;
        this.workerWatcher = workerWatcher;
        this.mainWatcher = mainWatcher;
        this.verifier = verifier;
        this.resultHandler = resultHandler;
        this.dataHolder = dataHolder;
    }

    public final void run() {
        ConnectionState connectionState = this.resultHandler.state.mode;
        Objects.toString(connectionState);
        this.logger.getClass();
        // Branches on the ordinal, so reordering the ConnectionState constants changes which
        // branch each mode takes; ordinal 0 does nothing beyond the logger access.
        int ordinal = connectionState.ordinal();
        if (ordinal == 0) {
            this.logger.getClass();
        } else if (ordinal == 1) {
            // Try again later
            this.mainWatcher.postDelayed(new Task() {
                @Override
                public void run() {
                    // Re-entering run re-reads the mode, so polling continues every 500 ms for as
                    // long as the mode stays at ordinal 1.
                    CaptureController.this.run();
                }
            }, 500L);
        } else if (ordinal == 2) {
            VerificationState state = this.resultHandler.state;
            state.completed = true;
            state.processing = false;
            scanCallback().onFailure();
        } else if (ordinal == 3) {
            SignRequest data = this.dataHolder.data;
            // The mode is changed before the request is sent; the cast below requires verifier to
            // be an IdentityVerificationClient.
            this.resultHandler.state.mode = ConnectionState.CONNECTING;
            ((IdentityVerificationClient) this.verifier).verifyAsync(data, this.workerWatcher, this.mainWatcher).subscribeActual(new CheckResultCallback(this));
        }
    }

    @NonNull
    public final ScanCallback scanCallback() {
        // Never returns null: when no face scanner is set, each call builds a new anonymous
        // callback whose methods only touch the logger.
        ScanCallback callback = this.dependencies.faceScanner;
        if (callback != null) {
            return callback;
        }
        return new ScanCallback() {
            @Override
            public void onSuccess() {
                CaptureController.this.logger.getClass();
            }

            @Override
            public void onFailure() {
                CaptureController.this.logger.getClass();
            }
        };
    }
}
