package asia.liquidinc.ekyc.repackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Connection state of each document side being uploaded, as (side, state) pairs in upload order;
 * ConnectionStateUpdater adds and updates them.
 */
public class ConnectionStateStore {
    public final List<PairHolder2> states = new ArrayList<>();
}
