/*
 * Holds a single StateNotifier reference fixed at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ModelHolder {
    public final StateNotifier stateNotifier;

    public ModelHolder(StateNotifier obtainDocumentCounter) {
        this.stateNotifier = obtainDocumentCounter;
    }
}
