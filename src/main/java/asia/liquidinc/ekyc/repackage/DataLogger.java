package asia.liquidinc.ekyc.repackage;

/**
 * The SDK's event logger as the card-capture presenter ({@link FlowController}) and its checkers
 * hold it; it adds nothing to {@link ResultTarget}. Its calls go through {@link LocalDataLogger}.
 */
public interface DataLogger extends ResultTarget {
}
