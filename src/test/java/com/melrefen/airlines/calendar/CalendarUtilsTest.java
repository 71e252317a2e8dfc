package com.melrefen.airlines.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.melrefen.airlines.repo.response.calender.Festival;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/** The price calendar's festival labels and day counting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarUtilsTest {

    private static Festival festival(String name) {
        Festival f = new Festival();
        f.setName(name);
        return f;
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c;
    }

    @Test
    public void festivalIsFoundByFullDateFirstThenByMonthAndDay() {
        Map<String, Festival> festivals = new HashMap<>();
        festivals.put("20250405", festival("清明"));
        festivals.put("1001", festival("国庆"));
        festivals.put("20251001", festival("国庆节当天"));

        assertEquals("清明", CalendarUtils.getFestivalForDate(festivals, day(2025, 4, 5)));
        // a fixed-date entry applies to every year
        assertEquals("国庆", CalendarUtils.getFestivalForDate(festivals, day(2026, 10, 1)));
        // the full date wins over the month-day entry
        assertEquals("国庆节当天", CalendarUtils.getFestivalForDate(festivals, day(2025, 10, 1)));
        assertNull(CalendarUtils.getFestivalForDate(festivals, day(2025, 4, 6)));
        assertNull(CalendarUtils.getFestivalForDate(new HashMap<>(), day(2025, 4, 5)));
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        Calendar start = day(2025, 2, 27);
        start.set(Calendar.HOUR_OF_DAY, 23);
        assertEquals(3, CalendarUtils.daysBetween(start, day(2025, 3, 2)));
        assertEquals(0, CalendarUtils.daysBetween(day(2025, 3, 2), day(2025, 3, 2)));
    }

    @Test
    public void compactDatesRoundTrip() {
        Calendar c = CalendarUtils.parseCompactDate("20240229");
        assertEquals("20240229", CalendarUtils.formatCompactDate(c.getTime()));
        assertEquals(29, CalendarUtils.daysInMonth(Calendar.FEBRUARY, 2024));
    }
}
