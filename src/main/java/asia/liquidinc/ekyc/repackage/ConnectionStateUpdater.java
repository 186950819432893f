/*
 * Starts the upload of one captured document side and records its progress in a shared list of
 * side and state pairs. connect picks a preprocessing worker by side, adds a CONNECTING entry,
 * then runs the upload task. The task's callback rewrites that side's entries to SUCCESS or ERROR.
 * stateStore and connectorFactory must be a FaceCheckItems and a VerificationService, as the casts
 * require.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class ConnectionStateUpdater implements ImageUploader {
    public DocumentFlow presenter;
    public FrameBuffer repository;
    public WorkScheduler primaryWorker;
    public WorkScheduler secondaryWorker;
    public WorkScheduler tertiaryWorker;
    public WorkScheduler ioWorker;
    public ViewMarker connectorFactory;
    public MarkerInterfaceF2 stateStore;

    public ConnectionStateUpdater(
            DocumentFlow presenter, FrameBuffer repository,
            WorkScheduler primaryWorker,
            WorkScheduler secondaryWorker, WorkScheduler tertiaryWorker,
            WorkScheduler ioWorker,
            ViewMarker connectorFactory,
            MarkerInterfaceF2 stateStore) {
        this.presenter = presenter;
        this.repository = repository;
        this.primaryWorker = primaryWorker;
        this.secondaryWorker = secondaryWorker;
        this.tertiaryWorker = tertiaryWorker;
        this.ioWorker = ioWorker;
        this.connectorFactory = connectorFactory;
        this.stateStore = stateStore;
    }

    public final void connect(final RotatedBitmapHolder holder, final DocumentSide side) {

        // Pick the preprocessing worker by the side's ordinal
        WorkScheduler preprocessWorker = primaryWorker;
        int ordinal = side.ordinal();
        // Side ordinal 1 uses tertiaryWorker, ordinal 2 uses secondaryWorker, and every other
        // ordinal uses primaryWorker; ioWorker is passed to every upload.
        if (ordinal != 1) {
            if (ordinal == 2) {
                preprocessWorker = secondaryWorker;
            }
        } else {
            preprocessWorker = tertiaryWorker;
        }

        ((FaceCheckItems) stateStore).items.add(new PairHolder2(side, ConnectionState2.CONNECTING));

        ((VerificationService) connectorFactory)
                .createUploadTask(side, holder, preprocessWorker, ioWorker)
                .execute(new VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        FaceCheckItems store = (FaceCheckItems) stateStore;
                        // Every entry for this side is updated, so an earlier entry left by a
                        // repeated upload of the same side also turns SUCCESS.
                        for (int i = 0; i < store.items.size(); i++) {
                            PairHolder2 entry = store.items.get(i);
                            if (side.equals(entry.first)) {
                                entry.second = ConnectionState2.SUCCESS;
                                store.items.set(i, entry);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Objects.toString(throwable);
                        FaceCheckItems store = (FaceCheckItems) stateStore;
                        // Same sweep as onSuccess, but it marks every entry for this side as
                        // ERROR.
                        for (int i = 0; i < store.items.size(); i++) {
                            PairHolder2 entry = store.items.get(i);
                            if (side.equals(entry.first)) {
                                entry.second = ConnectionState2.ERROR;
                                store.items.set(i, entry);
                            }
                        }
                    }
                });
    }
}
