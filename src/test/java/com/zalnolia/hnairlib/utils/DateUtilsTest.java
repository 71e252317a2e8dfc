package com.zalnolia.hnairlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    @Test
    public void datesReadInEitherFormAndWriteAsKeyOrDisplayText() {
        Date date = DateUtils.parseDate("2024-05-01");
        assertEquals("20240501", DateUtils.formatDate(date));
        assertEquals("2024-05-01", DateUtils.format(DateUtils.parse("20240501")));
        assertEquals("0501", DateUtils.formatMMdd(date));
        assertEquals("05.01", DateUtils.convertFormat("20240501", "yyyyMMdd", "MM.dd"));
        assertEquals(5, DateUtils.getMonth(DateUtils.parseCalendar("2024-05-01")));
        // A birthday kept as a number is the compact form of the date.
        assertEquals(19900101, Integer.parseInt(DateUtils.formatDate(DateUtils.parseDate("1990-01-01"))));
        assertNull(DateUtils.parseDate("not a date"));
        assertNull(DateUtils.parseDate(null));
    }
}
