/*
 * Holds the two stores the chip screens use, a StateNotifier and a Marker17, in final fields set
 * once.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipDependencies implements Marker10 {

    public final StateNotifier primaryStore;
    public final Marker17 secondaryStore;

    public ChipDependencies(StateNotifier stateStore, Marker17 observer, ChipSession logsObserver) {
        primaryStore = stateStore;
        secondaryStore = observer;
    }
}
