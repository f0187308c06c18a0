/*
 * Formats, parses and shifts times with SimpleDateFormat and Calendar in the default locale and
 * time zone. The String overloads first parse with formatDate(String, String) and then reuse the
 * long versions. An unreadable date text therefore flows on as 0.
 */
package lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times are milliseconds since the epoch, in the device's time zone.
 */
public class DateUtil {

    public static long getCurrentMS() {
        return System.currentTimeMillis();
    }

    /** Midnight at the start of today. */
    public static long getCurrentDayMS() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Keeps the calendar day in the local zone and zeroes only the time of day.
        return c.getTimeInMillis();
    }

    public static String getCurrentDate(String format) {
        return formatDate(getCurrentMS(), format);
    }

    public static String formatDate(long ms, String format) {
        // Makes a new SimpleDateFormat on each call, so callers share no formatter state.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(ms));
    }

    /** Parses a date text; an unreadable one gives 0. */
    public static long formatDate(String date, String format) {
        try {
            // NullPointerException is caught together with ParseException, so a failure from a
            // null argument also comes back as 0.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String getFixedTime(long ms, String format) {
        return formatDate(ms, format);
    }

    /** ms moved by amount units of the Calendar field, e.g. (ms, Calendar.YEAR, -20). */
    public static long getDateOff(long ms, int field, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        // Calendar.add carries into larger fields and clamps the day: January 31 plus one MONTH
        // gives the last day of February.
        c.add(field, amount);
        return c.getTimeInMillis();
    }

    public static long getDateOff(String date, int field, int amount, String format) {
        // An unreadable date gives 0, so the shift is then taken from the epoch.
        return getDateOff(formatDate(date, format), field, amount);
    }

    public static long getDateOffCurrent(int field, int amount) {
        return getDateOff(getCurrentMS(), field, amount);
    }

    /** Calendar.DAY_OF_WEEK: 1 is Sunday, 7 is Saturday. */
    public static int getDayInWeek(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayInWeek(String date, String format) {
        // An unreadable date gives the weekday of the epoch in the local zone, not an error.
        return getDayInWeek(formatDate(date, format));
    }
}
