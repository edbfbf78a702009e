package com.misabex.mylife.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * How long ago a time (in milliseconds) was: 刚刚, N分钟前, N小时前, or its date.
     */
    public static String showTime(long time) {
        // Integer division floors: 119 seconds is 1 minute, and 150 minutes is 2 hours. A future
        // time gives a negative count and shows 刚刚.
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        // From one day on, the date in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }
}
