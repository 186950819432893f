/*
 * Wraps one ResultHolder, created fresh for each container.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultContainer {
    public ResultHolder result;

    public ResultContainer() {
        result = new ResultHolder();
    }
}
