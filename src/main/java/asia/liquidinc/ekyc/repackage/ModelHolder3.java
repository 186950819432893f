/*
 * Keeps one StateNotifier, set once at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ModelHolder3 {
    public final StateNotifier model;

    public ModelHolder3(StateNotifier model) {
        this.model = model;
    }
}
