package asia.liquidinc.ekyc.repackage;

/**
 * Wraps one StateNotifier, fixed at construction.
 */
public class ModelHolder {
    public final StateNotifier delegate;

    public ModelHolder(StateNotifier obtainDocumentCounter) {
        this.delegate = obtainDocumentCounter;
    }
}
