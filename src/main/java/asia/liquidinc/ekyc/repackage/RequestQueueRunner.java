/*
 * Runs face photo uploads and the face verification that follows them. Each upload goes through
 * the PhotoUploader on a queue chosen by capture mode. Uploads started by the instance processFrom
 * are tracked in itemList, going from CONNECTING to SUCCESS or ERROR. The static processFrom
 * handles the mode at a given index, and when the index reaches the count it calls finish instead.
 * finish verifies with retries, and then it stores the scores and marks the presenter ready, polls
 * again after a second, or reports a mapped error and logs a KPI event.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.List;
import java.util.Objects;

public class RequestQueueRunner implements Tag3 {
    public FaceCapturePresenter context;
    public EntryList itemList;
    /**
     * Every use casts factory to PhotoUploader, in both upload paths and in finish, so it must be
     * of that type.
     */
    public MarkerB factory;
    public ControllerState options;
    public WorkQueue primaryExecutor;
    public WorkQueue secondaryExecutor;
    public WorkQueue fallbackExecutor;
    public StateContainer resultHolder;
    /**
     * timer goes to each upload and to the retry subscriber, and it also schedules the one-second
     * verification polls.
     */
    public WorkQueue timer;
    public ResultTarget eventSink;

    public RequestQueueRunner(FaceCapturePresenter presenter, MarkerB photoUploaderFactory, ControllerState capturePreset, WorkQueue primaryExecutor, WorkQueue secondaryExecutor, WorkQueue fallbackExecutor, WorkQueue timer, StateContainer resultHolder, EntryList itemList, ResultTarget result) {
        this.context = presenter;
        this.factory = photoUploaderFactory;
        this.options = capturePreset;
        this.primaryExecutor = primaryExecutor;
        this.secondaryExecutor = secondaryExecutor;
        this.fallbackExecutor = fallbackExecutor;
        this.timer = timer;
        this.resultHolder = resultHolder;
        this.itemList = itemList;
        this.eventSink = result;
    }

    public final void processFrom(CaptureMode mode, ImageSet uploadRequest) {
        // An entry is added on every call, so uploading the same mode twice leaves two entries,
        // and each callback then updates every entry with that mode, not only the newest one.
        this.itemList.entries.add(new ScreenModelPair(mode, ConnectionState.CONNECTING));
        ((PhotoUploader) this.factory).upload(mode, uploadRequest, selectExecutor(mode), this.timer).execute(new VerifyCallback() {
            @Override
            public void onSuccess() {
                EntryList list = RequestQueueRunner.this.itemList;
                ConnectionState state = ConnectionState.SUCCESS;
                for (int index = 0; index < list.entries.size(); index++) {
                    ScreenModelPair entry = list.entries.get(index);
                    if (mode.equals(entry.mode)) {
                        entry.state = state;
                        // The entry has already been changed in place; set only writes the same
                        // reference back at its index.
                        list.entries.set(index, entry);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                Objects.toString(error);
                EntryList list = RequestQueueRunner.this.itemList;
                ConnectionState state = ConnectionState.ERROR;
                for (int index = 0; index < list.entries.size(); index++) {
                    ScreenModelPair entry = list.entries.get(index);
                    if (mode.equals(entry.mode)) {
                        entry.state = state;
                        list.entries.set(index, entry);
                    }
                }
            }
        });
    }

    public final void finish(ImageSet uploadRequest) {
        MarkerB uploaderFactory = this.factory;
        WorkQueue executor = this.primaryExecutor;
        WorkQueue retryTimer = this.timer;
        PhotoUploader uploader = (PhotoUploader) uploaderFactory;
        uploader.getClass();
        // Verification always runs on primaryExecutor. The Responder supplies the delay source's
        // retry count, delay and error callback, while the RetrySubscriber gets timer, the limit 3
        // and the error logger.
        FaceVerificationTask verifyTask = new FaceVerificationTask(uploader, uploadRequest);
        Responder definition = new Responder<>(verifyTask);
        Observable observable = new DelayedSource<>(definition, executor, definition.retryCount, definition.retryDelay, definition.errorCallback);
        ErrorLoggingCallback errorLogger = new ErrorLoggingCallback(uploader);
        Callback2 callback = new Callback2() {
            @Override
            public void onSuccess(Object value) {
                AppletChecker result = ((ValueWrapper) value).result;
                // When hasApplet is true, the result's data becomes the autoScores of the result
                // holder's context, and only then is the presenter marked ready.
                if (result.hasApplet()) {
                    RequestQueueRunner.this.resultHolder.container.getClass();
                    StateContainer holder = RequestQueueRunner.this.resultHolder;
                    FlagHolder info = result.data;
                    holder.container.context.autoScores = info;
                    RequestQueueRunner.this.context.setReady();
                    return;
                }
                // When hasApplet is false, the data's items give the reasons, and only the first
                // one is used to choose the error.
                String[] reasons = result.data.items;
                // No reason given yet: poll again shortly
                if (reasons.length == 0) {
                    RequestQueueRunner.this.timer.schedule(new VerificationRetryTask(RequestQueueRunner.this, uploadRequest), 1000L);
                    return;
                }
                String reason = reasons[0];
                ChipErrorType errorType;
                // Matching is exact and case-sensitive, so any string other than the four known
                // reasons maps to UNEXPECTED.
                if (reason.equals("sunglasses")) {
                    errorType = ChipErrorType.HAS_SUNGLASSES_CHECK_ERROR;
                } else if (reason.equals("mask")) {
                    errorType = ChipErrorType.HAS_MASK_CHECK_ERROR;
                } else if (reason.equals("face")) {
                    errorType = ChipErrorType.FACE_ERROR;
                } else if (reason.equals("liveness")) {
                    errorType = ChipErrorType.LIVENESS_ERROR;
                } else {
                    errorType = ChipErrorType.UNEXPECTED;
                }
                // The presenter is told about every mapped error, but a KPI event is logged only
                // for ordinals 0, 1 and 3, labelled sunglasses, mask and liveness; other ordinals
                // log nothing.
                RequestQueueRunner.this.context.onStateChanged(errorType);
                int ordinal = errorType.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 3) {
                            ((KpiEventLogger) RequestQueueRunner.this.eventSink).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_ERROR, "liveness"));
                            return;
                        }
                        return;
                    }
                    ((KpiEventLogger) RequestQueueRunner.this.eventSink).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_ERROR, "mask"));
                    return;
                }
                ((KpiEventLogger) RequestQueueRunner.this.eventSink).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_ERROR, "sunglasses"));
            }

            @Override
            public void onFailure(Throwable error) {
                // The failure goes through ErrorMapper4 to the presenter, and the KPI event
                // carries the exceedRetryLimit label whatever the error was.
                RequestQueueRunner.this.context.onStateError(ErrorMapper4.mapError((Exception) error), error);
                ((KpiEventLogger) RequestQueueRunner.this.eventSink).logKpi(EventResultFactory.create(EventCode.EVENT_FACE_VERIFICATION_ERROR, "exceedRetryLimit"));
            }
        };
        observable.subscribe(new RetryObservable.RetrySubscriber<>(observable, callback, retryTimer, 3, errorLogger));
    }

    /**
     * While index is less than count, this uploads modes[index] with a RetryLimitHandler that
     * holds the runner, index, modes and request; otherwise it starts verification. With count 2,
     * index 2 goes straight to finish. count must not be larger than modes.size(), or the get call
     * fails.
     */
    public static void processFrom(RequestQueueRunner runner, int index, int count, ImageSet uploadRequest, List modes) {
        runner.getClass();
        if (index < count) {
            CaptureMode mode = (CaptureMode) modes.get(index);
            ((PhotoUploader) runner.factory).upload(mode, uploadRequest, runner.selectExecutor(mode), runner.timer).execute(new RetryLimitHandler(runner, index, modes, uploadRequest));
            return;
        }
        runner.finish(uploadRequest);
    }

    // Each capture mode uploads on its own queue
    public final WorkQueue selectExecutor(CaptureMode mode) {
        WorkQueue executor = this.primaryExecutor;
        // Ordinal 1 uses secondaryExecutor, ordinal 2 uses fallbackExecutor, and every other
        // ordinal uses primaryExecutor.
        int ordinal = mode.ordinal();
        if (ordinal != 1) {
            return ordinal != 2 ? executor : this.fallbackExecutor;
        }
        return this.secondaryExecutor;
    }
}
