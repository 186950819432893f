package asia.liquidinc.ekyc.repackage;

/**
 * Log severity, lowest first. Ordinal order follows this declaration.
 */
public enum LogLevel {
    DEBUG, INFO, WARNING, ERROR
}
