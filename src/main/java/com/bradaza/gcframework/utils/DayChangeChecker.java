/*
 * Tells whether two epoch-millisecond times fall on different calendar days in the device's
 * default time zone.
 */
package com.bradaza.gcframework.utils;

import java.util.Calendar;

/**
 * Tells whether two times fall on different local calendar days.
 */
public class DayChangeChecker {

    public static boolean isDifferentDay(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        // Year is compared too, since day 40 of two different years shares the same day-of-year.
        return first.get(Calendar.YEAR) != second.get(Calendar.YEAR)
                || first.get(Calendar.DAY_OF_YEAR) != second.get(Calendar.DAY_OF_YEAR);
    }
}
