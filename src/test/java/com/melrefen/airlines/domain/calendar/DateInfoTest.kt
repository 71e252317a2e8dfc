package com.melrefen.airlines.domain.calendar

import android.app.Application
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search screens keep picked dates as DateInfo: display months, day-start calendars, date texts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateInfoTest {

    @Test
    fun calendarRoundTripKeepsDisplayMonthAndClearsTime() {
        val date = DateInfo(2026, 12, 31)
        val calendar = DateInfo.toCalendar(date)
        assertEquals(Calendar.DECEMBER, calendar.get(Calendar.MONTH))
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, calendar.get(Calendar.MILLISECOND))
        assertEquals(date, DateInfo.fromCalendar(calendar))
    }

    @Test
    fun formatsRequestAndDisplayTexts() {
        val date = DateInfo(2027, 2, 5)
        assertEquals("2027-02-05", date.formatDate())
        assertEquals("02月05日", date.formatDisplayDate())
        assertNull(DateInfo(0, 2, 5).formatDate())
    }
}
