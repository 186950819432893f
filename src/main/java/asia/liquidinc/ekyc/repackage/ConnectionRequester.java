/*
 * Starts the upload for one captured document side and tracks its progress in a shared status
 * list. connect picks an executor lane by side, records the side as CONNECTING, then runs the
 * upload task; its callback rewrites that side's entries to SUCCESS or ERROR. The status list is
 * read through FaceCheckItems, so the MarkerInterfaceF2 passed in must be of that type, and the
 * connector must be a VerificationService.
 */
package asia.liquidinc.ekyc.repackage;

public class ConnectionRequester implements DocumentUploader {
    public SessionController sessionState;
    public FrameBuffer config;
    public TimeoutWatcher connectingLane;
    public TimeoutWatcher lane2;
    public TimeoutWatcher lane3;
    public TimeoutWatcher lane4;
    public ViewMarker connector;
    public MarkerInterfaceF2 statusList;

    public ConnectionRequester(SessionController sessionState, FrameBuffer config, TimeoutWatcher connectingLane, TimeoutWatcher lane2, TimeoutWatcher lane3, TimeoutWatcher lane4, ViewMarker connector, MarkerInterfaceF2 statusList) {
        this.sessionState = sessionState;
        this.config = config;
        this.connectingLane = connectingLane;
        this.lane2 = lane2;
        this.lane3 = lane3;
        this.lane4 = lane4;
        this.connector = connector;
        this.statusList = statusList;
    }

    public final void connect(RotatedBitmapHolder chipImageHolder, DocumentSide side) {
        TimeoutWatcher executor = this.connectingLane;
        // Side ordinal 1 runs on lane3, ordinal 2 on lane2, and every other side on
        // connectingLane. lane4 is always passed as the second executor.
        int i = side.ordinal();
        if (i != 1) {
            if (i == 2) {
                executor = lane2;
            }
        } else {
            executor = lane3;
        }
        MarkerInterfaceF2 statusList = this.statusList;
        // The CONNECTING entry is added before the upload starts, so the callbacks below have an
        // entry for this side to update.
        PairHolder2 connectingStatus = new PairHolder2(side, ConnectionState2.CONNECTING);
        ((FaceCheckItems) statusList).items.add(connectingStatus);
        ViewMarker connector = this.connector;
        TimeoutWatcher lane4 = this.lane4;
        ((VerificationService) connector).createUploadTask(side, chipImageHolder, executor, lane4).execute(new VerifyCallback() {

            @Override
            public void onSuccess() {
                MarkerInterfaceF2 list = ConnectionRequester.this.statusList;
                DocumentSide documentSide = side;
                ConnectionState2 newState = ConnectionState2.SUCCESS;
                FaceCheckItems checkItems = (FaceCheckItems) list;

                // Every entry for this side is updated, so a side connected twice has all its
                // entries set to the latest result.
                for (int index = 0; index < checkItems.items.size(); index++) {
                    PairHolder2 entry = checkItems.items.get(index);
                    if (documentSide.equals(entry.first)) {
                        entry.second = newState;
                        checkItems.items.set(index, entry);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // The error itself is not stored; only the side's state changes, to ERROR.
                MarkerInterfaceF2 list = ConnectionRequester.this.statusList;
                DocumentSide documentSide = side;
                ConnectionState2 newState = ConnectionState2.ERROR;
                FaceCheckItems checkItems = (FaceCheckItems) list;

                for (int index = 0; index < checkItems.items.size(); index++) {
                    PairHolder2 entry = checkItems.items.get(index);
                    if (documentSide.equals(entry.first)) {
                        entry.second = newState;
                        checkItems.items.set(index, entry);
                    }
                }
            }
        });
    }
}
