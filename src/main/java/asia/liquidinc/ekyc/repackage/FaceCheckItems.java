package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload state of each captured side, as (side, connection state) pairs in upload order; the
 * uploaders add and update them, and verification waits until none is still connecting.
 */
public class FaceCheckItems implements MarkerInterfaceF2 {
    public List<PairHolder2> items;

    public FaceCheckItems () {
        // Starts empty. With no items, allItemsPassed returns true.
        items = new ArrayList<>();
    }

    /**
     * Checks whether no item is in the first or third state.
     * 
     * @return true if no item is in either of those states
     */
    public boolean allItemsPassed() {
        boolean passed = true;
        for (PairHolder2 model : items) {
            // Depends on ConnectionState2 declaration order. Ordinal 0 is CONNECTING and ordinal 2 is
            // ERROR.
            final int ordinal = model.second.ordinal();
            if (ordinal != 0 && ordinal != 2) {
                continue;
            }
            // Scanning continues after a failure, but the result cannot return to true.
            passed = false;
        }
        return passed;
    }
}
