package asia.liquidinc.ekyc.repackage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's event and KPI logger (one instance, from {@link EkycServiceProvider#getInstance}).
 * Every call builds one log row ({@link ChipCardInfo}: message, level, data, dataJson, time, app
 * UUID, category, the fields of a {@code LogEntry}) and writes it to {@link Log}. KPI records come
 * from {@link EventResultFactory}, CV events are serialized with {@link EventJsonSerializer} and the
 * device info with {@link DeviceInfoJsonBuilder}. Each row is also handed to {@link SubmitTask3} on
 * the "client_log" worker, which uploads the queued rows once the credential and payload are known.
 */
public class EventSink implements EkycLogger, DefaultEventTracker, ChipSessionLogger, DefaultChipSession, LocalDataLogger, EventSinkImpl {

    public static final String TAG = "LiquidEkyc";

    /** Log upload queue; its executor is the device-info source. */
    public final ListenerRegistry appInfo;
    /** UploadRequest holder (base URL, token) shared with the rest of the SDK. */
    public final ResultHolder2 networkInfo;
    /** Payload holder (API key, applicant id) shared with the rest of the SDK. */
    public final PayloadHolder userInfo;
    /** Runs the client-log uploads one after another. */
    public final BackgroundWorker uploader = new BackgroundWorker("client_log");
    public final DeviceInfoJsonBuilder deviceInfo;
    /** Application context used to read the app UUID; null leaves the UUID out. */
    public final Context context;

    public EventSink(Context context, DeviceInfoJsonBuilder deviceInfo, ResultHolder2 networkInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
        this.networkInfo = networkInfo;
        this.userInfo = PayloadProvider.getInstance();
        this.appInfo = new ListenerRegistry(new ClientLogger(new Logger(), new HttpRequestFactory()), deviceInfo);
    }

    // ---- plain messages ----

    public void logInfo(String message) {
        write(message, LogLevel.INFO, null, null, "sdk");
    }

    public void logWarning(String message, String detail) {
        write(message, LogLevel.WARNING, detail, null, "sdk");
    }

    public void logError(String message, String detail) {
        write(message, LogLevel.ERROR, detail, null, "sdk");
    }

    /** The stack trace becomes the entry's data. */
    public void logError(String message, Throwable error) {
        write(message, LogLevel.ERROR, error == null ? null : Log.getStackTraceString(error), null, "sdk");
    }

    public void logErrorMessage(String message, String detail) {
        logError(message, detail);
    }

    public void log(String message, String detail) {
        logWarning(message, detail);
    }

    public void log(String message, Throwable error) {
        logError(message, error);
    }

    public void logEvent(String message, String detail) {
        write(message, LogLevel.INFO, detail, null, "sdk");
    }

    public void track(String message, String detail) {
        logWarning(message, detail);
    }

    public void trackError(String message, String detail) {
        logError(message, detail);
    }

    public void trackError(String message, Throwable error) {
        logError(message, error);
    }

    // ---- KPI ----

    /**
     * Logs a KPI record under its event code. The detail goes into dataJson as {key: detail} when
     * the factory chose a key, otherwise into data.
     */
    public void logKpi(ResultPair3 kpi) {
        String data = null;
        String dataJson = null;
        KeyValue detail = kpi.detail;
        if (detail != null && detail.content != null) {
            if (detail.name != null) {
                try {
                    dataJson = new JSONObject().put(detail.name, detail.content).toString();
                } catch (JSONException e) {
                    data = detail.content;
                }
            } else {
                data = detail.content;
            }
        }
        write(kpi.event.code, LogLevel.INFO, data, dataJson, "kpi");
    }

    public void logEvent(ResultPair3 kpi) {
        logKpi(kpi);
    }

    public void track(ResultPair3 kpi) {
        logKpi(kpi);
    }

    public void send(ResultPair3 kpi) {
        logKpi(kpi);
    }

    /** Logs a CV (camera capture) event with its timing and image-quality values as JSON. */
    public void logKpiCvHigh(ProcessorPair cvEvent) {
        String dataJson;
        try {
            dataJson = new EventJsonSerializer().toJson(cvEvent);
        } catch (Exception e) {
            write(cvEvent.primary.eventName, LogLevel.WARNING, e.getMessage(), null, "kpi");
            return;
        }
        write(cvEvent.primary.eventName, LogLevel.INFO, null, dataJson, "kpi");
    }

    /** Logs which SDK screen was opened. */
    public void logNamedEvent(ScanType type) {
        write("screen", LogLevel.INFO, type == null ? null : type.name(), null, "sdk");
    }

    public void logDeviceInfo() {
        String json;
        try {
            json = deviceInfo.toJson();
        } catch (Exception e) {
            logError("DeviceInfoError", e);
            return;
        }
        write("deviceInfo", LogLevel.INFO, null, json, "device");
    }

    // ---- face capture ----

    public void logFrontPhoto(String json) {
        write("frontPhoto", LogLevel.DEBUG, null, json, "face");
    }

    public void logFlashPhoto(String json) {
        write("flashPhoto", LogLevel.DEBUG, null, json, "face");
    }

    public void logFacialMusclePhoto(String json) {
        write("facialMusclePhoto", LogLevel.DEBUG, null, json, "face");
    }

    public void logResult(String json) {
        write("result", LogLevel.INFO, null, json, "face");
    }

    public void logRetakeResult(String json) {
        write("retakeResult", LogLevel.INFO, null, json, "face");
    }

    public void logManualResult(String json) {
        write("manualResult", LogLevel.INFO, null, json, "face");
    }

    // ---- document capture interrupted by the home button ----

    public void logInterruptedBeforeCapture(String sessionId) {
        write("InterruptedBeforeCapture", LogLevel.WARNING, sessionId, null, "document");
    }

    public void logInterruptedDuringCapture(String sessionId) {
        write("InterruptedDuringCapture", LogLevel.WARNING, sessionId, null, "document");
    }

    public void logInterruptedAfterCapture(String sessionId) {
        write("InterruptedAfterCapture", LogLevel.WARNING, sessionId, null, "document");
    }

    // ---- entry building ----

    /** Builds the log row, writes it to logcat and queues it for the client-log upload; returns the row. */
    public ChipCardInfo write(String message, LogLevel level, String data, String dataJson, String category) {
        ChipCardInfo.CardInfoBuilder builder = new ChipCardInfo.CardInfoBuilder(message, level, now(), appUuid());
        builder.birthDate = data;
        builder.address = dataJson;
        builder.nationality = category;
        ChipCardInfo entry = new ChipCardInfo(builder);

        // ChipCardInfo field order: message, level, data, dataJson, time, appUuid, category.
        StringBuilder text = new StringBuilder();
        text.append('[').append(entry.nationality).append("] ").append(entry.name);
        if (entry.birthDate != null && !entry.birthDate.isEmpty()) {
            text.append(" data=").append(entry.birthDate);
        }
        if (entry.address != null) {
            text.append(" dataJson=").append(entry.address);
        }
        text.append(" time=").append(entry.number);
        switch (level) {
            case DEBUG:
                Log.d(TAG, text.toString());
                break;
            case WARNING:
                Log.w(TAG, text.toString());
                break;
            case ERROR:
                Log.e(TAG, text.toString());
                break;
            default:
                Log.i(TAG, text.toString());
                break;
        }
        uploader.execute(new SubmitTask3(this, entry));
        return entry;
    }

    /** The 32-hex app UUID that PreferenceStore keeps, or null without a context. */
    public String appUuid() {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = new PreferenceStore2(context).prefs;
        String uuid = prefs.getString("app_uuid", "");
        return uuid.isEmpty() ? null : uuid;
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
