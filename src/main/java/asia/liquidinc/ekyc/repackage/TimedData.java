package asia.liquidinc.ekyc.repackage;

/**
 * Timing and image-quality figures of one CV KPI event: wall-clock time, time since the flow started,
 * time in the current phase, the fixed period in seconds, the three quality scores (front capture
 * only) and the document code. EventJsonSerializer writes them out.
 */
public class TimedData {
    public final long currentTimeMillis;
    public final long elapsedTimeMillis;
    public final long elapsedTimeMillisAfterLastEvent;
    public final int nSeconds;
    public final String resultDark;
    public final String resultHighlight;
    public final String resultBlur;
    public final String idDocType;

    public TimedData(long currentTimeMillis, long elapsedTimeMillis, long elapsedTimeMillisAfterLastEvent, int nSeconds, String resultDark, String resultHighlight, String resultBlur, String idDocType) {
        this.currentTimeMillis = currentTimeMillis;
        this.elapsedTimeMillis = elapsedTimeMillis;
        this.elapsedTimeMillisAfterLastEvent = elapsedTimeMillisAfterLastEvent;
        this.nSeconds = nSeconds;
        this.resultDark = resultDark;
        this.resultHighlight = resultHighlight;
        this.resultBlur = resultBlur;
        this.idDocType = idDocType;
    }

    /** Events without quality scores leave the three result fields null. */
    public TimedData(long currentTimeMillis, long elapsedTimeMillis, long elapsedTimeMillisAfterLastEvent, int nSeconds, String idDocType) {
        this(currentTimeMillis, elapsedTimeMillis, elapsedTimeMillisAfterLastEvent, nSeconds, null, null, null, idDocType);
    }
}
