package asia.liquidinc.ekyc.repackage;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import asia.liquidinc.ekyc.R;

/**
 * Formats the text of a maintenance error: the server's message followed by the localized
 * maintenance period (title, start and end in the device's zone, note). It fills the
 * {@link ErrorMapper} formatter slot of the API clients, which cast it back to call
 * {@link #format(String, Date, Date)}; the instances are {@link DefaultErrorMapper}s.
 */
public class SummaryFormatter extends ErrorMapper {

    public Context context;
    public SimpleDateFormat dateFormat;

    /**
     * The date pattern comes from a string resource. The locale is the default one read once,
     * here.
     */
    public SummaryFormatter(Context context) {
        this.context = context;
        this.dateFormat =
                new SimpleDateFormat(
                        context.getString(R.string.date_format),
                        Locale.getDefault()
                );
    }

    /**
     * Appends the period block to message, as message, blank line, title, range, blank line, note,
     * blank line. Must not be called concurrently, since the shared SimpleDateFormat is mutable.
     */
    public String format(String message, Date startDate, Date endDate) {
        Context context = this.context;
        String formatString = context.getString(R.string.period_title);
        SimpleDateFormat dateFormat = this.dateFormat;
        TimeZone timeZone = TimeZone.getDefault();
        dateFormat.setTimeZone(timeZone);

        String startText = dateFormat
                .format(startDate);

        // The default zone is applied again, so both dates are formatted in the same current zone.
        dateFormat = this.dateFormat;
        timeZone = TimeZone.getDefault();
        dateFormat.setTimeZone(timeZone);

        String endText = dateFormat.format(endDate);

        String timeFormat = context.getString(R.string.period_range, startText, endText);

        String suffix = context.getString(R.string.period_note);

        return message +
                "\n\n" +
                formatString +
                '\n' +
                timeFormat +
                "\n\n" +
                suffix +
                "\n\n";
    }
}
