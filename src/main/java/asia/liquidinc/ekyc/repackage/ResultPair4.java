/*
 * Pairs a StateTimer with a DocumentFlow, both held in final fields.
 */
package asia.liquidinc.ekyc.repackage;

public class ResultPair4 {
    public final StateTimer checker;
    public final DocumentFlow flow;

    public ResultPair4(StateTimer yearLimitChecker, DocumentFlow
            readLogger) {
        this.checker = yearLimitChecker;
        this.flow = readLogger;
    }
}
