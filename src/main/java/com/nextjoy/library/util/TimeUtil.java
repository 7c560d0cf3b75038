package com.nextjoy.library.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time texts; times are unix seconds. */
public class TimeUtil {

    /** The date of a time, "yyyy-MM-dd". */
    public static String formatDate(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** A play position: "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatSeconds(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /** A length of time: "X小时Y分钟". */
    public static String formatDuration(long seconds) {
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    /** "今天" for a time on the calendar day of System.currentTimeMillis(), else its date. */
    public static String formatRelativeDay(String seconds) {
        String date = formatDate(Long.parseLong(seconds));
        if (date.equals(formatDate(System.currentTimeMillis() / 1000))) {
            return "今天";
        }
        return date;
    }
}
