/*
 * Formats a message timestamp for the chat list relative to the device's current day.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 消息时间的显示
 */
public class TimeUtil {

    /**
     * timeStamp 为秒。今天 "HH:mm",昨天 "昨天 HH:mm",今年更早 "MM-dd HH:mm",往年 "yyyy-MM-dd HH:mm"
     */
    public static String getTimeStr(long timeStamp) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeStamp * 1000);
        Calendar dayStart = Calendar.getInstance();
        int year = dayStart.get(Calendar.YEAR);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        String pattern;
        // Anything at or after today's midnight, including future times, counts as today. Moving
        // the boundary back one day then catches yesterday. Example: a message from two days ago
        // in the current year gets MM-dd HH:mm.
        if (!time.before(dayStart)) {
            pattern = "HH:mm";
        } else {
            dayStart.add(Calendar.DAY_OF_MONTH, -1);
            if (!time.before(dayStart)) {
                pattern = "昨天 HH:mm";
            } else if (time.get(Calendar.YEAR) == year) {
                pattern = "MM-dd HH:mm";
            } else {
                pattern = "yyyy-MM-dd HH:mm";
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time.getTime());
    }
}
