package com.zalnolia.melrefen.business.flight

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.jingchen.pulltorefresh.PullToRefreshLayout
import com.melrefen.airlines.ui.order.PayOrderJobTest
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
import java.time.Duration

/** Older trip history (started only by the left-out older trips tab, so opened here with a plain intent): the signed-in
 *  user's flown trips of the last three months come from the backend stand-in five a page, newest first; pulling the
 *  list up loads the next page; a trip opens its detail. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class HistoryFlightJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** Lays out a view that no activity window holds (a popup's content). */
        fun layOut(root: View) {
            AppTestServers.idle()
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1480, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 720, 1480)
        }

        /** A finger pulling [layout] by [dy] pixels (negative: up) and letting go. */
        fun pull(layout: PullToRefreshLayout, dy: Float) {
            val t = SystemClock.uptimeMillis()
            val y = layout.height / 2f
            fun send(action: Int, at: Float) = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, 100f, at, 0).also { layout.dispatchTouchEvent(it); it.recycle() }
            send(MotionEvent.ACTION_DOWN, y)
            for (i in 1..10) send(MotionEvent.ACTION_MOVE, y + dy * i / 10)
            send(MotionEvent.ACTION_UP, y + dy)
        }
    }

    @Test
    fun historyListsFlownTripsAndPullUpLoadsTheNextPage() {
        PayOrderJobTest.logIn()
        val history = Robolectric.buildActivity(HistoryFlightActivity::class.java,
            Intent(AppTestServers.app, HistoryFlightActivity::class.java)).setup().get()
        AppTestServers.idle(Duration.ofMillis(200)) // the first load runs 100 ms after onCreate
        val list = history.findViewById<ListView>(R.id.nlv_flight_history_view)!!
        assertTrue("first page: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
            AppTestServers.awaitUntil { list.adapter?.count == 5 })
        // newest first: the stand-in's flight of four days ago
        assertEquals("ML1102", list.getChildAt(0).findViewById<TextView>(R.id.tv_history_flight_no)!!.text.toString())
        assertEquals("已使用", list.getChildAt(0).findViewById<TextView>(R.id.tv_history_status)!!.text.toString())

        // pull up at the end of the list: the next page (the last two of the seven) is added
        AppTestServers.idle(Duration.ofSeconds(1)) // laid out, and the layout back at rest from its last finish
        history.findViewById<View>(R.id.sl_ticket_book_scrollView)!!.scrollTo(0, 100_000)
        pull(history.findViewById<PullToRefreshLayout>(R.id.refresh_view)!!, -600f)
        assertTrue("second page", AppTestServers.awaitUntil { list.adapter?.count == 7 })

        // a trip opens its detail with that trip
        AppTestServers.idle()
        list.getChildAt(0).performClick()
        val detailIntent = AppTestServers.awaitStarted()!!
        assertEquals(FutureTripDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(FutureTripDetailActivity::class.java, detailIntent).setup().get()
        AppTestServers.idle()
        assertEquals("ML1102", detail.findViewById<TextView>(R.id.tv_flight_no)!!.text.toString())
    }

    /** Choosing a wider range in the range picker starts again from the first page with a fresh list: three years
     *  reach all nine flown trips, two pages, where the three months held seven. */
    @Test
    fun widerRangeReloadsFromTheFirstPage() {
        PayOrderJobTest.logIn()
        val history = Robolectric.buildActivity(HistoryFlightActivity::class.java,
            Intent(AppTestServers.app, HistoryFlightActivity::class.java)).setup().get()
        AppTestServers.idle(Duration.ofMillis(200))
        val list = history.findViewById<ListView>(R.id.nlv_flight_history_view)!!
        assertTrue(AppTestServers.awaitUntil { list.adapter?.count == 5 })

        val picker = history.findViewById<SortSelView>(R.id.sortSelectorView)!!
        picker.findViewById<View>(R.id.sortNameView)!!.performClick()
        val popup = SortSelView::class.java.getDeclaredField("sortPopup").apply { isAccessible = true }.get(picker) as android.widget.PopupWindow
        layOut(popup.contentView)
        val ranges = popup.contentView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcv_order_list)!!
        ranges.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(history.getString(R.string.flight__index__history_order_three_year),
            picker.findViewById<TextView>(R.id.sortNameView)!!.text.toString())
        // the choice drops the loaded trips and asks for page 1 again
        assertTrue("first page again", AppTestServers.awaitUntil { history.historyTrips.size == 5 && list.adapter?.count == 5 })

        AppTestServers.idle(Duration.ofSeconds(1)) // laid out, and the layout back at rest from its last finish
        history.findViewById<View>(R.id.sl_ticket_book_scrollView)!!.scrollTo(0, 100_000)
        pull(history.findViewById<PullToRefreshLayout>(R.id.refresh_view)!!, -600f)
        assertTrue("both pages", AppTestServers.awaitUntil { list.adapter?.count == 9 })
    }
}
