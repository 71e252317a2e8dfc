package com.melrefen.airlines.ui.pricecalendar

import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.JsonParser
import java.io.File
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
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Job 7 from the home tab's search form: with both airports picked, its date field opens the price calendar of that
 *  route, which lays out its month grid; a day tapped there comes back to the form's date field. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PriceCalendarFromHomeTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }


    /** The lowest adult fare of the SHA -> CAN flights in the stand-in's data file (they fly every day). */
    private fun lowestFare(): Int = JsonParser.parseString(File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject
        .getAsJsonArray("flights").map { it.asJsonObject }.filter { it["origin"].asString == "SHA" && it["destination"].asString == "CAN" }
        .flatMap { f -> f.getAsJsonArray("cabins").map { it.asJsonObject["adult"].asInt } }.min()

    /** Taps the home form's search type tab [type] (cash 现金 or points 积分), then its date field: the price calendar
     *  it opens for the picked route, which asks the stand-in for that route's prices. */
    private fun openCalendar(main: MainActivity, type: String): Pair<android.content.Intent, SelectDateActivity> {
        // the cash/points switch is laid out at zero size on the home card: clicked through its click action
        ComposeTaps.frame(main)
        fun roots(v: View): List<View> = when (v) { is RootForTest -> listOf(v); is ViewGroup -> (0 until v.childCount).flatMap { roots(v.getChildAt(it)) }; else -> emptyList() }
        fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
        roots(main.window.decorView).flatMap { nodes((it as RootForTest).semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == type } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        AppTestServers.idle()
        ComposeTaps.tap(main, ComposeTaps.texts(main).first { "daytext" in it || Regex("\\d+月\\d+日").containsMatchIn(it) })
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(SelectDateActivity::class.java.name, pick.intent.component?.className)
        assertEquals("SHA" to "CAN", pick.intent.getStringExtra(SelectDateActivity.EXTRA_KEY_ORG_CITY_CODE) to
            pick.intent.getStringExtra(SelectDateActivity.EXTRA_KEY_DST_CITY_CODE))
        return pick.intent to Robolectric.buildActivity(SelectDateActivity::class.java, pick.intent).setup().get()
    }

    /** The price the calendar shows on the day after today, once its prices have come. */
    private fun tomorrowsPrice(cal: SelectDateActivity): String? {
        val day = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE)
        AppTestServers.awaitUntil { cal.calendarDataModel.dayInfoMap[day] != null }
        return cal.calendarDataModel.dayInfoMap[day]?.price
    }

    @Test
    fun dateFieldOpensThePriceCalendar() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        HomeSearchToResultTest.pickAirport(main, "出发城市", "虹桥国际机场")
        HomeSearchToResultTest.pickAirport(main, "到达城市", "广州")
        val date = ComposeTaps.texts(main).first { "daytext" in it || Regex("\\d+月\\d+日").containsMatchIn(it) }
        val (pick, cal) = openCalendar(main, "现金")
        val month = java.time.LocalDate.now().let { "${it.year}年${it.monthValue}月" }
        AppTestServers.awaitUntil { month in ComposeTaps.texts(cal) }
        assertTrue(month in ComposeTaps.texts(cal))
        // a cash search's calendar shows each day's lowest fare
        assertEquals(true to "${lowestFare()}", cal.calendarDataModel.isCash to tomorrowsPrice(cal))
        // the data file's festival (小长假: rest days 10 to 12 days from today, a workday the day before) marks its days
        val day = { n: Int -> com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay(java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, n) }) }
        val days = cal.findViewById<android.view.ViewGroup>(com.zalnolia.melrefen.R.id.dayPickerView)
        val shown = { days.getChildAt(0) as com.melrefen.airlines.calendar.MonthView }
        assertTrue("festival", AppTestServers.awaitUntil { shown().getFestivalName(day(10)) == "小长假" })
        assertEquals(listOf("班", "休", "休", "休"), (9..12).map { shown().getFestival(day(it))?.tag })

        // a day in the middle of the next month's grid (a future day, whatever today is) tapped goes back to the form
        val grid = cal.findViewById<android.view.ViewGroup>(com.zalnolia.melrefen.R.id.dayPickerView).getChildAt(1)
        val t = android.os.SystemClock.uptimeMillis()
        val x = grid.width * 0.5f; val y = grid.height * 0.6f
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        AppTestServers.awaitUntil { cal.isFinishing }
        val picked = shadowOf(cal).resultIntent.getParcelableExtra<com.melrefen.airlines.domain.calendar.DateInfo>(SelectDateActivity.RESULT_KEY_START_DATE)!!
        shadowOf(main).receiveResult(pick, shadowOf(cal).resultCode, shadowOf(cal).resultIntent)
        AppTestServers.idle()
        assertTrue(ComposeTaps.texts(main).any { it != date && it.startsWith("${picked.month}") && "${picked.day}" in it })

        // a points search's calendar shows each day's lowest fare in points
        val points = openCalendar(main, "积分").second
        val perYuan = JsonParser.parseString(File(backend.BackendServer.DEFAULT_DATA).readText()).asJsonObject["app"].asJsonObject["milesPerYuan"].asInt
        assertEquals(false to "${lowestFare() * perYuan}", points.calendarDataModel.isCash to tomorrowsPrice(points))
    }
}
