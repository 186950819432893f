/*
 * Mutable single-field holder for a RegionBuilder result, which callers may replace.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultHolder7 {
    public RegionBuilder result;

    public ResultHolder7(RegionBuilder result) {
        this.result = result;
    }
}
