/*
 * Pins the local-midnight limits of TimeUtil.getTimeStr, which takes seconds since the epoch:
 * today shows only the time, yesterday adds "昨天", older days show month-day, with the year in
 * front for an earlier year.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;

public class TimeUtilTest {
    @Test
    public void midnightSplitsTodayYesterdayAndOlder() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // getTimeStr takes seconds, so milliseconds are divided by 1000.
        long todayStart = day.getTimeInMillis() / 1000;
        day.add(Calendar.DAY_OF_MONTH, -1);
        long yesterdayStart = day.getTimeInMillis() / 1000;

        assertEquals("00:00", TimeUtil.getTimeStr(todayStart));
        assertEquals("昨天 23:59", TimeUtil.getTimeStr(todayStart - 1));
        assertEquals("昨天 00:00", TimeUtil.getTimeStr(yesterdayStart));
        String older = TimeUtil.getTimeStr(yesterdayStart - 1);
        // The year is optional in the pattern because one second before yesterday's midnight falls
        // in the previous year when the test runs on January 1 or 2.
        assertTrue(older, older.matches("(\\d{4}-)?\\d{2}-\\d{2} 23:59"));

        Calendar lastYear = Calendar.getInstance();
        // Seconds keep their current value, which the minute-level output does not show.
        lastYear.set(lastYear.get(Calendar.YEAR) - 1, Calendar.FEBRUARY, 3, 4, 5);
        assertEquals((lastYear.get(Calendar.YEAR)) + "-02-03 04:05", TimeUtil.getTimeStr(lastYear.getTimeInMillis() / 1000));
    }
}
