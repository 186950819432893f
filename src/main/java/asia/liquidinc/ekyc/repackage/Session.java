package asia.liquidinc.ekyc.repackage;

/**
 * Session kept in the process-wide slot {@link SharedSessionHolder#session}; its users only store
 * it.
 */
public interface Session {
}
