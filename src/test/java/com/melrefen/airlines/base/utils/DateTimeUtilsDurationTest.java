package com.melrefen.airlines.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Flight durations (in seconds) become the short "1h45m" form the sorters parse and the display text with days. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateTimeUtilsDurationTest {

    @Test
    public void shortDurationDropsSecondsAndReadsBackAsMinutes() {
        String text = DateTimeUtils.formatShortDuration(105 * 60L + 30);
        assertEquals("1h45m", text);
        assertEquals(105, com.zalnolia.hnairlib.utils.DateTimeUtils.parseDurationMinutes(text));
    }

    @Test
    public void dayUnitSplitsWholeDaysOnlyWhenAsked() {
        assertEquals("1d2h", DateTimeUtils.formatDuration(26 * 3600L, false, true));
        assertEquals("26h", DateTimeUtils.formatDuration(26 * 3600L, false, false));
        assertEquals("1天2小时30分", DateTimeUtils.formatDuration(26 * 3600L + 1800, true, true));
        assertEquals("2小时5分", DateTimeUtils.formatDuration(125 * 60L, true, false));
    }
}
