/*
 * Static helpers that turn GregorianCalendar values into text and back with SimpleDateFormat, plus
 * a current-time stamp. Each call builds its own formatter in the default locale, so no formatter
 * is shared between threads. Formatting helpers return an empty string for a null calendar.
 * Parsing helpers print the stack trace and return null, or an empty string, when the text is null
 * or does not parse. The fixed patterns pair up: formatComplete with getCalendarFromStrDateTime,
 * formatDateToStr with getCalendarFromDate, and formatTimeToStr with getCalendarFromTime.
 */
package com.utilities.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public abstract class CalendarUtils {

    public static String getCurrentDate() {
        final Calendar c = Calendar.getInstance();

        int mMinute = c.get(Calendar.MINUTE);
        // HOUR is the 12-hour field (0 to 11), and no field is zero-padded. At 14:07 on day 5 of
        // the fourth month the result is 5-4-<year> 2-7, with no AM/PM marker.
        int mHour = c.get(Calendar.HOUR);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based
        int mMonth = c.get(Calendar.MONTH) + 1;
        int mYear = c.get(Calendar.YEAR);

        StringBuilder b = new StringBuilder();
        b.append(mDay).append("-");
        b.append(mMonth).append("-");
        b.append(mYear).append(" ");
        b.append(mHour).append("-");
        b.append(mMinute);

        return b.toString();
    }

    public static String formatComplete(GregorianCalendar gregorianCalendar) {
        String strData;
        if (gregorianCalendar == null) {
            strData = "";
        } else {
            // kk counts hours from 1 to 24, so midnight prints as 24:00 rather than 00:00.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault());
            strData = sdf.format(gregorianCalendar.getTime());
        }
        return strData;
    }

    public static String formatComplete(GregorianCalendar gregorianCalendar, String format) {
        String strData;
        if (gregorianCalendar == null) {
            strData = "";
        } else {
            // A malformed pattern makes the SimpleDateFormat constructor throw
            // IllegalArgumentException, and a null pattern throws NullPointerException; neither is
            // caught here.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            strData = sdf.format(gregorianCalendar.getTime());
        }
        return strData;
    }

    public static String formatStrToStr(String strDate, String formatOrigin, String formatDestiny) {
        String strFormat;
        // Built outside the try, so a null or malformed formatOrigin reaches the caller as an
        // exception. A null strDate or null formatDestiny is caught below and yields an empty
        // string.
        SimpleDateFormat sdfOrigin = new SimpleDateFormat(formatOrigin, Locale.getDefault());
        try {
            // parse(String) is lenient and reads from the start of the text, so any trailing
            // characters after a match are ignored.
            Date date = sdfOrigin.parse(strDate);
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(date);
            SimpleDateFormat sdf = new SimpleDateFormat(formatDestiny, Locale.getDefault());
            strFormat = sdf.format(gregorianCalendar.getTime());
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            strFormat = "";
        }
        return strFormat;

    }

    public static String formatDateToStr(GregorianCalendar gregorianCalendar) {
        String strData;
        if (gregorianCalendar == null) {
            strData = "";
        } else {
            // Writes a two-digit year; getCalendarFromDate reads it back within SimpleDateFormat's
            // window of 80 years before to 20 years after the current time.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
            strData = sdf.format(gregorianCalendar.getTime());
        }
        return strData;
    }

    public static String formatTimeToStr(GregorianCalendar gregorianCalendar) {
        String strData;
        if (gregorianCalendar == null) {
            strData = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.getDefault());
            strData = sdf.format(gregorianCalendar.getTime());
        }
        return strData;
    }

    public static GregorianCalendar getCalendarFromStrDateTime(String strData) {
        GregorianCalendar gregorianCalendar;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy kk:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(strData);
            gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            gregorianCalendar = null;
        }
        return gregorianCalendar;
    }

    public static GregorianCalendar getCalendarFromDate(String strData) {
        GregorianCalendar gregorianCalendar;
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.getDefault());
        try {
            Date date = sdf.parse(strData);
            gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            gregorianCalendar = null;
        }
        return gregorianCalendar;
    }

    public static GregorianCalendar getCalendarFromTime(String strData) {
        GregorianCalendar gregorianCalendar;
        // Only hour and minute are parsed, so the returned calendar's date fields take the epoch
        // defaults in the default time zone and only its time of day carries meaning.
        SimpleDateFormat sdf = new SimpleDateFormat("kk:mm", Locale.getDefault());
        try {
            Date date = sdf.parse(strData);
            gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            gregorianCalendar = null;
        }
        return gregorianCalendar;
    }
}
