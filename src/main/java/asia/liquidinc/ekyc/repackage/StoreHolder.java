/*
 * Pairs a fresh TransferCounters store with the ClockSource given to the constructor.
 */
package asia.liquidinc.ekyc.repackage;

public class StoreHolder {
    public TransferCounters store = new TransferCounters();

    public StoreHolder(ClockSource obtainDocumentStore) {
        this.clock = obtainDocumentStore;
    }
    public final ClockSource clock;
}
