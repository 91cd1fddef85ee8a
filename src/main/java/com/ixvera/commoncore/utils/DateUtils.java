package com.ixvera.commoncore.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @Description 日期工具. Timestamps are epoch milliseconds unless a method says otherwise.
 */
public class DateUtils {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /** Calendar years from start to end (end's year minus start's year); 0 if either is null. */
    public static int YearsBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        Calendar from = Calendar.getInstance();
        from.setTime(start);
        Calendar to = Calendar.getInstance();
        to.setTime(end);
        return to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
    }

    /** Calendar days from start to end (0 on the same day, 1 for yesterday); 0 if either is null. */
    public static int daysBetween(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        long from = startOfDay(start).getTimeInMillis();
        long to = startOfDay(end).getTimeInMillis();
        // rounding absorbs the hour a daylight-saving change adds or removes
        return (int) Math.round((to - from) / (24d * 60 * 60 * 1000));
    }

    /** Parses text with the given pattern; null when the text does not match. */
    public static Date YmsParseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** A "yyyy-MM-dd" date to its timestamp in milliseconds, as a string. */
    public static String dateToStamp(String date) throws ParseException {
        Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
        return String.valueOf(parsed.getTime());
    }

    /** A millisecond timestamp as a Date, cut down to what the pattern shows (e.g. to the day). */
    public static Date longToDate(long time, String pattern) {
        Date date = new Date(time);
        String text = dateToString(date, pattern);
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Formats a date with the pattern; "" for null. */
    public static String dateToString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A timestamp (seconds or milliseconds) as "yyyy-MM-dd HH:mm". Text that is already a date is
     * reformatted the same way; anything else comes back unchanged, null as "".
     */
    public static String times(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** Like {@link #times(String)}, date only: "yyyy-MM-dd". */
    public static String times2(String time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = parseAny(time.trim());
        return date == null ? time : dateToString(date, pattern);
    }

    private static Date parseAny(String time) {
        if (time.isEmpty()) {
            return null;
        }
        try {
            long value = Long.parseLong(time);
            // below 10^11 it is seconds: 10^11 s is the year 5138, 10^11 ms is 1973
            return new Date(Math.abs(value) < 100000000000L ? value * 1000 : value);
        } catch (NumberFormatException ignored) {
            // not a number: try the date patterns
        }
        for (String pattern : DATE_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                return format.parse(time);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
