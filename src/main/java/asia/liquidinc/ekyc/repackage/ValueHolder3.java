/*
 * Mutable holder for one AppSettings reference, set at construction.
 */
package asia.liquidinc.ekyc.repackage;

public class ValueHolder3 {
    public AppSettings source;

    public ValueHolder3(AppSettings source) {
        this.source = source;
    }
}
