/*
 * Formats time spans for display: a day count becomes a Chinese validity phrase, and a count of
 * seconds becomes a clock-style duration.
 */
package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.zalnolia.hnairlib.util.NumberUtil;

/**
 * 负责处理与时间相关的工具类
 */
public class TimeUtil {

    /**
     * 有效天数格式化（30天为一个月）
     */
    public static String formatValidDays(String validDays) {
        if (TextUtils.isEmpty(validDays)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            // The month branch is tested before the one-day branch, so 0 also takes it, with the
            // name for "0". "60" gives the numberNames entry for "2" plus 个月内, "1" gives 今日内 and
            // "45" gives 45天内. A non-numeric or out-of-range string makes Integer.valueOf throw,
            // and the empty catch then returns "".
            int days = Integer.valueOf(validDays);
            if (days % 30 == 0) {
                sb.append(NumberUtil.numberNames.get(String.valueOf(days / 30)));
                sb.append("个月内");
            } else if (1 == days) {
                sb.append("今日内");
            } else {
                sb.append(String.valueOf(days));
                sb.append("天内");
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * 格式化时长（秒）：不足1小时为 mm:ss，否则为 h:mm:ss
     */
    public static String formatDuration(long duration) {
        String minutesText;
        String secondsText;
        // Worked example: 3725 gives hours=1, minutes=2, seconds=5, shown as "1:02:05". 125 gives
        // "02:05". Hours are not padded.
        int seconds = (int) (duration % 60);
        int minutes = (int) (duration / 60 % 60);
        // Hours do not wrap at a day, so 90000 gives "25:00:00".
        int hours = (int) (duration / 60 / 60);
        if (seconds < 10) {
            secondsText = "0" + seconds;
        } else {
            secondsText = "" + seconds;
        }
        if (minutes < 10) {
            minutesText = "0" + minutes;
        } else {
            minutesText = "" + minutes;
        }
        return hours == 0 ? minutesText + ":" + secondsText : hours + ":" + minutesText + ":" + secondsText;
    }
}
