package com.melrefen.airlines.ui.pricecalendar

import com.melrefen.airlines.ui.flight.result.ComposeTaps
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.melrefen.airlines.ui.flight.result.HomeSearchToResultTest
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


    @Test
    fun dateFieldOpensThePriceCalendar() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestServers.idle(Duration.ofSeconds(1))
        HomeSearchToResultTest.pickAirport(main, "出发城市", "首都国际机场")
        HomeSearchToResultTest.pickAirport(main, "到达城市", "海口")
        val date = ComposeTaps.texts(main).first { "daytext" in it || Regex("\\d+月\\d+日").containsMatchIn(it) }
        ComposeTaps.tap(main, date)
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(SelectDateActivity::class.java.name, pick.intent.component?.className)
        val cal = Robolectric.buildActivity(SelectDateActivity::class.java, pick.intent).setup().get()
        assertEquals("PEK" to "HAK", pick.intent.getStringExtra(SelectDateActivity.EXTRA_KEY_ORG_CITY_CODE) to
            pick.intent.getStringExtra(SelectDateActivity.EXTRA_KEY_DST_CITY_CODE))
        val month = java.time.LocalDate.now().let { "${it.year}年${it.monthValue}月" }
        AppTestServers.awaitUntil { month in ComposeTaps.texts(cal) }
        assertTrue(month in ComposeTaps.texts(cal))

        // a day in the middle of the next month's grid (a future day, whatever today is) tapped goes back to the form
        val grid = cal.findViewById<android.view.ViewGroup>(com.zalnolia.melrefen.R.id.dayPickerView).getChildAt(1)
        val t = android.os.SystemClock.uptimeMillis()
        val x = grid.width * 0.5f; val y = grid.height * 0.6f
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        AppTestServers.awaitUntil { cal.isFinishing }
        val picked = shadowOf(cal).resultIntent.getParcelableExtra<com.melrefen.airlines.domain.calendar.DateInfo>(SelectDateActivity.RESULT_KEY_START_DATE)!!
        shadowOf(main).receiveResult(pick.intent, shadowOf(cal).resultCode, shadowOf(cal).resultIntent)
        AppTestServers.idle()
        assertTrue(ComposeTaps.texts(main).any { it != date && it.startsWith("${picked.month}") && "${picked.day}" in it })
    }
}
