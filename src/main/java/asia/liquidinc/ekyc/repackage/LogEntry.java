package asia.liquidinc.ekyc.repackage;

/**
 * One client log record sent in a LogPayload: message, log level, data, data as JSON, time, app UUID
 * and category. Null fields other than message and level are left out of the JSON.
 */
public class LogEntry {
    public final String message;
    public final String logLevel;
    public final String data;
    public final String dataJson;
    public final String time;
    public final String appUuid;
    public final String category;

    public LogEntry(String message, String logLevel, String data, String dataJson, String time, String appUuid, String category) {
        this.message = message;
        this.logLevel = logLevel;
        this.data = data;
        this.dataJson = dataJson;
        this.time = time;
        this.appUuid = appUuid;
        this.category = category;
    }
}
