package com.quavador.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the weather answers.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private DateUtils() {
    }

    /**
     * @return the date, or null when text does not fit pattern
     */
    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * @return whether date lies before reference; false when either does not fit pattern
     */
    public static boolean isBefore(String reference, String date, String pattern) {
        Date ref = parse(reference, pattern);
        Date day = parse(date, pattern);
        return ref != null && day != null && day.before(ref);
    }

    /**
     * @param date yyyy-MM-dd
     * @return the day of the week, e.g. "星期一"; "" when date does not fit the pattern
     */
    public static String getWeekDate(String date) {
        Date day = parse(date, "yyyy-MM-dd");
        if (day == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
