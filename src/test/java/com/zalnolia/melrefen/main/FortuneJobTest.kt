package com.zalnolia.melrefen.main

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.melrefen.airlines.business.booking.flight.detail.LegacyFlightDetailJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The older fortune (points) page: nothing in the program hosts it, so it is opened in a plain activity. A signed-in
 *  member sees the stand-in's points, tier and loan switch, and a tap on the card shows it; tapping the loan switch
 *  opens the loan and shows the points it leaves to use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class FortuneJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun open(): FortuneFragment {
        LegacyFlightDetailJobTest.logIn()
        val fragment = FortuneFragment.newInstance()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun text(fragment: FortuneFragment, id: Int) = fragment.requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun memberSeesPointsTierAndProgress() {
        val page = open()
        assertTrue(text(page, R.id.tv_fortune_point), AppTestServers.awaitUntil { text(page, R.id.tv_fortune_point) == "12800" })
        assertEquals("金卡", text(page, R.id.tv_fortune_grade))                      // GOLDEN
        assertEquals("C100000001", text(page, R.id.tv_fortune_card))
        assertEquals(View.VISIBLE, page.loanOpenLayout.visibility)                  // gold may open a points loan
        assertTrue("tier progress", AppTestServers.awaitUntil { page.pointSegInfo != null })
        // 8 legs flown in the last 365 days, one in business (7 x 500 + 1500): 5000 of the 80000 points platinum asks
        assertEquals("5000", page.pointSegInfo.upgradeQpCurrent)
        assertEquals("80000", page.pointSegInfo.upgradeQpTotal)
        // the tier progress circle draws with its track colour
        page.requireView().findViewById<View>(R.id.rl_fortune_process_point_circle)!!
            .draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888)))
        // a tap on the card shows the member's card
        page.requireView().findViewById<View>(R.id.iv_fortune_show_card)!!.performClick()
        assertTrue(page.fortunePopup.isShowing)
        assertEquals("卡号：C100000001",
            page.fortunePopup.contentView.findViewById<TextView>(R.id.tv_fortune_show_card_num)!!.text.toString())
    }

    /** A tap on the loan switch (down, then up) asks once: the first opens the loan, the second closes it. */
    @Test
    fun tappingTheLoanSwitchOpensThenClosesTheLoan() {
        val page = open()
        assertTrue(AppTestServers.awaitUntil { page.fortuneInfo != null })
        fun tap() {
            val t = SystemClock.uptimeMillis()
            for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                MotionEvent.obtain(t, t, action, 10f, 10f, 0).also { page.loanSwitch.dispatchTouchEvent(it); it.recycle() }
            }
        }
        tap()
        assertTrue("loan open", AppTestServers.awaitUntil { page.loanSwitch.isChecked && page.loanSumLayout.visibility == View.VISIBLE })
        assertEquals("10000", text(page, R.id.tv_fortune_loan_sum))
        tap()
        assertTrue("loan closed", AppTestServers.awaitUntil { !page.loanSwitch.isChecked && page.loanSumLayout.visibility == View.GONE })
    }
}
