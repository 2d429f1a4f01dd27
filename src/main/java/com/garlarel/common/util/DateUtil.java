/*
 * Formats dates with SimpleDateFormat patterns, creating a new formatter on each call;
 * getFormatDate fixes the pattern to year-month-day.
 */
package com.garlarel.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String getDateString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getFormatDate(Date date) {
        return getDateString(date, "yyyy-MM-dd");
    }
}
