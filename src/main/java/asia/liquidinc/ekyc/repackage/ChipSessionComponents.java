/*
 * Holds a retry config, sentinel, listener and config holder together as public mutable fields.
 */
package asia.liquidinc.ekyc.repackage;

public class ChipSessionComponents {
    public RetryConfig reader;
    public Sentinel session;
    public Listener logger;
    public ConfigHolder2 engine;

    public ChipSessionComponents(RetryConfig reader, Sentinel session, Listener logger, ConfigHolder2 engine) {
        this.reader = reader;
        this.session = session;
        this.logger = logger;
        this.engine = engine;
    }
}
