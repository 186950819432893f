/*
 * Returns fixed retry settings: 3 retries, a 300-second timeout and a 15,000 ms delay. Each getter
 * throws NullPointerException if owner is null and otherwise ignores it.
 */
package asia.liquidinc.ekyc.repackage;

/**
 * Configuration for retry behaviour.
 */
public class RetryConfig {

    public ContextHolder owner;

    public RetryConfig(ContextHolder owner) {
        this.owner = owner;
    }

    public int getMaxRetries() {
        owner.getClass();
        return 3;
    }

    public int getTimeoutSeconds() {
        owner.getClass();
        return 300;
    }

    public long getDelayMillis() {
        owner.getClass();
        return 15000L;
    }
}
