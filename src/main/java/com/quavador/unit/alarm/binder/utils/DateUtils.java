package com.quavador.unit.alarm.binder.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Bounds of the year or month of a date, in epoch seconds (local time), for the alarm queries by
 * year ("2019") or month ("201903"). Begin is the first second, end the last second, both inclusive.
 */
public class DateUtils {

    public static long getYearDayBeginUtc(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis() / 1000;
    }

    public static long getYearDayEndUtc(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis() / 1000 - 1;
    }

    public static long getMonthDayBeginUtc(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() / 1000;
    }

    public static long getMonthDayEndUtc(Date date) {
        Calendar c = dayStart(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, 1);
        return c.getTimeInMillis() / 1000 - 1;
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
