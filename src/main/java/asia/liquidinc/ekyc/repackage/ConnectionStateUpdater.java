package asia.liquidinc.ekyc.repackage;

import java.util.Objects;

public class ConnectionStateUpdater implements ImageUploader {
    public DocumentFlow presenter;
    public FrameBuffer repository;
    public ExecutorService primaryWorker;
    public ExecutorService secondaryWorker;
    public ExecutorService tertiaryWorker;
    public ExecutorService ioWorker;
    public ViewMarker connectorFactory;
    public MarkerInterfaceF2 stateStore;

    public ConnectionStateUpdater(
            DocumentFlow presenter, FrameBuffer repository,
            ExecutorService primaryWorker,
            ExecutorService secondaryWorker, ExecutorService tertiaryWorker,
            ExecutorService ioWorker,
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

    /**
     * Adds a CONNECTING entry for the side before execute(), so a callback that fires at once
     * still finds it. The callbacks then set every entry for that side to SUCCESS or ERROR.
     */
    public final void connect(final RotatedBitmapHolder holder, final DocumentSide side) {

        // Pick the preprocessing worker by the side's ordinal
        ExecutorService preprocessWorker = primaryWorker;
        // Ordinal 1 uses tertiaryWorker, ordinal 2 uses secondaryWorker, and any other side uses
        // primaryWorker.
        int ordinal = side.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                preprocessWorker = secondaryWorker;
            }
        } else {
            preprocessWorker = tertiaryWorker;
        }

        ((ConnectionStateStore) stateStore).states.add(new PairHolder2(side, ConnectionState2.CONNECTING));

        ((UploadTaskFactory) connectorFactory)
                .createUploadTask(side, holder, preprocessWorker, ioWorker)
                .execute(new VerifyCallback() {
                    @Override
                    public void onSuccess() {
                        ConnectionStateStore store = (ConnectionStateStore) stateStore;
                        // Entries are matched by side, so entries from earlier calls for the same
                        // side are overwritten too. If there is no entry, nothing changes.
                        for (int i = 0; i < store.states.size(); i++) {
                            PairHolder2 entry = store.states.get(i);
                            if (side.equals(entry.side)) {
                                entry.state = ConnectionState2.SUCCESS;
                                store.states.set(i, entry);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        Objects.toString(throwable);
                        ConnectionStateStore store = (ConnectionStateStore) stateStore;
                        // Same walk as onSuccess but sets ERROR; the throwable is not kept.
                        for (int i = 0; i < store.states.size(); i++) {
                            PairHolder2 entry = store.states.get(i);
                            if (side.equals(entry.side)) {
                                entry.state = ConnectionState2.ERROR;
                                store.states.set(i, entry);
                            }
                        }
                    }
                });
    }
}
