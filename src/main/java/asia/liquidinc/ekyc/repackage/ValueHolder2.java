/*
 * Holds one RegionBuilder in a mutable field named value.
 */
package asia.liquidinc.ekyc.repackage;

public class ValueHolder2 {
    public RegionBuilder value;

    public ValueHolder2(RegionBuilder plan) {
        this.value = plan;
    }
}
