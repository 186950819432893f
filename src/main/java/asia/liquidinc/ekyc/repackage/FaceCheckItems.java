package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * List of face check items with their states.
 */
public class FaceCheckItems implements MarkerInterfaceF2 {
    public List<PairHolder2<MarkerInterface, FaceCheckState>> items;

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
        for (PairHolder2<MarkerInterface, FaceCheckState> model : items) {
            // Depends on FaceCheckState declaration order. Ordinal 0 is notAhhh and ordinal 2 is
            // noface.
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
