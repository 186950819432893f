package asia.liquidinc.ekyc.repackage;

/**
 * Holds the verification reply of the current session (completed processes, scores, other result
 * keys): the result observers store it, and the result builders grade it. One shared instance comes
 * from {@link ResultHolderProvider}.
 */
public class ResultHolder3 {
    public final ConfigHolder7 configHolder = new ConfigHolder7();
    /** The same holder as configHolder (the verification and compare callbacks write the reply through it). */
    public final ConfigHolder7 state = configHolder;
}
