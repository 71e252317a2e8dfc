package com.melrefen.airlines.ui.flight.book

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The booking form's trip-detail popup (in a class of its own: run among BookFormJobTest's, later tests there failed). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, qualifiers = "w360dp-h740dp-xhdpi", shadows = [AppTestServers.Signed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripDetailPopupJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    /** The international search 广州 -> 曼谷's connection (ML1603, then ML8801 at 海口) booked: the form's trip-detail
     *  popup shows on the transfer node the go leg's baggage-through tip (the CMS 行李直挂), as its detail card does. */
    @Test
    fun connectionPopupTransferNodeShowsTheBaggageTip() {
        val book = BookFormJobTest()
        val (form, _) = book.openConnectionForm()
        fun tips(): List<String> {
            form.findViewById<View>(R.id.totalTripDetailView).performClick()
            val nodes = (shadowOf(AppTestServers.app).latestPopupWindow as com.melrefen.airlines.ui.flight.detail.FlightDetailPopup).contentView
                .findViewById<RecyclerView>(R.id.recyclerView)
            nodes.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            nodes.layout(0, 0, 720, 4000)
            return book.views(nodes).filter { it.id == R.id.tv_union_check_in_detail && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() }
        }
        assertTrue(tips().toString(), AppTestServers.awaitUntil { tips() == listOf("中转行李无需提取，直挂目的地") })
    }
}
