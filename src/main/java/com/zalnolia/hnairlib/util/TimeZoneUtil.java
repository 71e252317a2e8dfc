package com.zalnolia.hnairlib.util;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The device time zone as sent in request headers, e.g. "GMT+08:00".
 */
public final class TimeZoneUtil {

    private TimeZoneUtil() {
    }

    /**
     * @param withDaylight add the daylight-saving offset when it is in effect now
     * @param withId       append the zone id, e.g. "GMT+08:00 Asia/Shanghai"
     */
    public static String getTimeZone(boolean withDaylight, boolean withId) {
        TimeZone zone = TimeZone.getDefault();
        int offset = zone.getRawOffset();
        if (withDaylight && zone.inDaylightTime(new Date())) {
            offset += zone.getDSTSavings();
        }
        int minutes = Math.abs(offset) / 60000;
        String text = String.format(Locale.US, "GMT%s%02d:%02d", offset < 0 ? "-" : "+", minutes / 60, minutes % 60);
        return withId ? text + " " + zone.getID() : text;
    }
}
