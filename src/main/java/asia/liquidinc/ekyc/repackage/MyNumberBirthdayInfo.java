/*
 * Holds a birth date in both era and Gregorian form and precomputes its epoch milliseconds at
 * local midnight.
 */
package asia.liquidinc.ekyc.repackage;

import java.util.Calendar;

public class MyNumberBirthdayInfo {
    public JapaneseEra era;
    public int eraYear;
    public int year;
    public int month;
    public int day;
    public long timeMillis;
    public boolean isWareki;

    public MyNumberBirthdayInfo(JapaneseEra era, int eraYear, int year, int month, int day, boolean flag) {
        this.era = era;
        this.eraYear = eraYear;
        this.year = year;
        this.month = month;
        this.day = day;
        this.isWareki = flag;

        // Only year, month and day feed the timestamp, and it is computed in the default time zone
        // of Calendar.getInstance.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 4 (April) is stored as 3.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        timeMillis = calendar.getTimeInMillis();
    }
}
