/*
 * Records the outcome of one page re-upload against its document side: onSuccess marks that side's
 * entries SUCCESS and onFailure marks them ERROR. Both callbacks share mark, which rewrites the
 * owner's status list.
 */
package asia.liquidinc.ekyc.repackage;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * Outcome of one page re-upload: every upload entry of that page becomes SUCCESS or ERROR.
 */
public class UploadObserver implements VerifyCallback {
    public final ProcessorBundle owner;
    public final DocumentSide side;

    public UploadObserver(ProcessorBundle owner, DocumentSide side) {
        this.owner = owner;
        this.side = side;
    }

    @Override
    public void onSuccess() {
        mark(ConnectionState2.SUCCESS);
    }

    @Override
    public void onFailure(@NonNull Throwable error) {
        Objects.toString(error);
        mark(ConnectionState2.ERROR);
    }

    /**
     * Every entry whose first equals side is updated and written back, so duplicate entries for
     * one side all change. If no entry matches, the list stays as it was. The cast assumes
     * owner.statuses is a FaceCheckItems.
     */
    private void mark(ConnectionState2 state) {
        FaceCheckItems items = (FaceCheckItems) owner.statuses;
        for (int index = 0; index < items.items.size(); index++) {
            PairHolder2 entry = items.items.get(index);
            if (side.equals(entry.first)) {
                entry.second = state;
                items.items.set(index, entry);
            }
        }
    }
}
