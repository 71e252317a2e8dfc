package com.melrefen.airlines.business.pricecalendar

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.domain.calendar.DateInfo
import com.melrefen.airlines.repo.response.calender.RtPrice
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.ticket_book.TicketMulBookFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** Job 35 (legacy price calendar): the older date screen with its prices from the stand-in, and the rules of its
 *  round-trip screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LegacyPriceCalendarJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        fun day(plus: Long): DateInfo =
            DateInfo.fromDate(java.util.Date.from(LocalDate.now().plusDays(plus).atStartOfDay(ZoneId.systemDefault()).toInstant()))
        fun ymd(plus: Long): String = LocalDate.now().plusDays(plus).format(DateTimeFormatter.BASIC_ISO_DATE)

        fun openRt(intent: Intent): SelectRtDateActivity =
            Robolectric.buildActivity(SelectRtDateActivity::class.java, intent).setup().get().also { rt ->
                assertTrue(AppTestServers.awaitUntil { rt.mGridCalendarView.rtPriceMap.isNotEmpty() })
            }
        fun prices(rt: SelectRtDateActivity) = rt.mGridCalendarView.rtPriceMap.values.map { it as RtPrice }
    }

    @Test
    fun oneWayCalendarAndChartShowTheCabinFares() {
        val intent = SelectDateActivity.createOneWayIntent(AppTestServers.app, day(3), "PEK", "HAK", "C", true, true, true)
        val cal = Robolectric.buildActivity(SelectDateActivity::class.java, intent).setup().get()
        assertTrue(AppTestServers.awaitUntil { cal.calendarDataModel.dayInfoMap.isNotEmpty() && cal.priceChartAdapter.itemCount > 0 })
        assertEquals(setOf("5600"), cal.calendarDataModel.dayInfoMap.values.map { it.price }.toSet())
        assertTrue(cal.calendarDataModel.dayInfoMap.values.all { it.low })
    }

    /** A go-and-back search asks for the matrix around its dates: both grids start 15 days before them. */
    @Test
    fun goBackSearchAsksTheMatrixAroundItsDates() {
        val intent = Intent(AppTestServers.app, SelectRtDateActivity::class.java)
            .putExtra("extra_key_cabin", "Y").putExtra("extra_key_org_city_code", "PEK").putExtra("extra_key_dst_city_code", "HAK")
            .putExtra("extra_key_search_type", "search_type_go_back")
            .putExtra("extra_key_start_date", day(20)).putExtra("extra_key_end_date", day(25))
        val prices = prices(openRt(intent))
        assertEquals(ymd(5), prices.minOf { it.goDate })
        assertEquals(ymd(10), prices.minOf { it.backDate })
    }

    /** A round trip confirms only with both days, and hands the caller's leg index back with them. */
    @Test
    fun roundTripConfirmReturnsBothDaysAndTheLegIndex() {
        val intent = SelectDateActivity.createRoundTripIntent(Robolectric.buildActivity(android.app.Activity::class.java).get(), day(3), day(6), "PEK", "HAK", "Y", false, 1, false, true)
            .putExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 2)
        val cal = Robolectric.buildActivity(SelectDateActivity::class.java, intent).setup().get()
        cal.findViewById<View>(R.id.confirmView).performClick()
        val result = shadowOf(cal).resultIntent
        assertEquals(day(3), result.getParcelableExtra<DateInfo>("result_key_start_date"))
        assertEquals(day(6), result.getParcelableExtra<DateInfo>("result_key_end_date"))
        assertEquals(2, result.getIntExtra(TicketMulBookFragment.EXTRA_RESULT_KEY_INDEX, 0))
    }

    /** One-way calendar, chart tab opened while the prices load: when they come the chart must lay out its bars (it stayed blank). */
    @Test
    fun chartOpenedWhilePricesLoadLaysOutTheBars() {
        val intent = SelectDateActivity.createOneWayIntent(AppTestServers.app, day(3), "PEK", "HAK", "C", true, true, true)
        val cal = Robolectric.buildActivity(SelectDateActivity::class.java, intent).create().get()
        cal.onClickChartButton() // the chart tab's handler: ButterKnife drops a click while an earlier case's click is unsettled
        // One main-looper task at a time till the prices are in, then a frame: the chart's list is still being built
        // off the main thread, as on a phone.
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 15_000
        while (cal.calendarDataModel.dayInfoMap.isEmpty() && System.currentTimeMillis() < end) { Thread.sleep(5); if (!looper.isIdle) looper.runOneTask() }
        val frame = { cal.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY)); layout(0, 0, 320, 470) } }
        frame()
        assertTrue(AppTestServers.awaitUntil { cal.priceChartAdapter.itemCount > 0 })
        frame()
        assertTrue(cal.findViewById<RecyclerView>(R.id.chartRecyclerView).childCount > 0)
    }
}
