package asia.liquidinc.ekyc.repackage;

/**
 * The plain debug logger ({@link Logger}) as the passport capture presenter holds it; like Logger
 * it declares no members (its holders only null-check it).
 */
public interface DebugLogger {
}
