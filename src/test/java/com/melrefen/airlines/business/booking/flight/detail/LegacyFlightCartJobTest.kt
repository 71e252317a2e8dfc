package com.melrefen.airlines.business.booking.flight.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.flight.book.TicketBookPocessActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.melrefen.airlines.view.ShoppingCartExchangeItemView
import com.melrefen.airlines.view.ShoppingCartExpandView

/** Legacy flight detail -> a cabin's fare goes into the cart bar with its price -> the cart's book button opens the
 *  booking form with that flight and fare; its favourite stores the trip with the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LegacyFlightCartJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun layOut(root: View) {
        AppTestServers.idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** Logged in, the older result list's first flight opened in the legacy detail, and its first fare tapped into the cart. */
    private fun pickFare(): FlightDetailActivity {
        LegacyFlightDetailJobTest.logIn()
        val list = LegacyFlightDetailJobTest().openResultList()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = Robolectric.buildActivity(FlightDetailActivity::class.java, AppTestServers.awaitStarted()!!).setup().get()
        val root = detail.window.decorView
        layOut(root)
        val fares = views(root).first { it.id == R.id.recyclerView } as RecyclerView
        assertTrue("fares listed", AppTestServers.awaitUntil { (fares.adapter?.itemCount ?: 0) > 0 })
        layOut(root); layOut(root)
        fares.getChildAt(0).performClick()
        AppTestServers.idle()
        return detail
    }

    @Test
    fun fareIntoCartThenBook() {
        val detail = pickFare()
        // the fare is in the cart bar with its price
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.shoppingCartView).visibility)
        assertTrue(detail.findViewById<TextView>(R.id.totalAmountView).text.contains("2200"))
        // the cart's book button opens the booking form with that flight and fare
        detail.findViewById<View>(R.id.bookBtn).performClick()
        val next = AppTestServers.awaitStarted()!!
        assertEquals(TicketBookPocessActivity::class.java.name, next.component?.className)
        val info = next.getStringExtra(TicketBookPocessActivity.PROCESS_INFO)!!
        assertTrue(info, info.contains("ML1101") && info.contains("2200"))
    }

    /** Tapping the cart bar unfolds the cart's list: the picked flight's row with its date, route and times. */
    @Test
    fun cartBarUnfoldsThePickedFlight() {
        val detail = pickFare()
        detail.findViewById<View>(R.id.amountGroup).performClick()
        layOut(detail.window.decorView)
        val row = views(detail.findViewById(R.id.shoppingCartExpandView)).filterIsInstance<ShoppingCartExchangeItemView>().single()
        assertEquals(listOf("北京-海口", "08:00-12:00"), listOf(row.mTicketRouteView, row.mTicketTimeView).map { it.text.toString() })
    }

    /** The cart's favourite: the first tap stores the picked trip with the backend, the next one finds it stored and cancels it. */
    @Test
    fun favouriteStoresThenCancels() {
        val detail = pickFare()
        val expand = detail.findViewById<ShoppingCartExpandView>(R.id.shoppingCartExpandView)
        val favourite = ShoppingCartExpandView::class.java.getDeclaredField("favoriteView").apply { isAccessible = true }.get(expand) as View
        assertEquals(View.VISIBLE, favourite.visibility)
        assertFalse(favourite.isSelected)
        favourite.performClick()
        assertTrue("stored", AppTestServers.awaitUntil { AppTestServers.idle(); favourite.isSelected })
        assertEquals(detail.getString(R.string.ticket_book__query_result__store_succeed_note_text), ShadowToast.getTextOfLatestToast())
        favourite.performClick()
        assertTrue("cancelled", AppTestServers.awaitUntil { AppTestServers.idle(); !favourite.isSelected })
        assertEquals(detail.getString(R.string.ticket_book__query_result__store_cancel_succeed_note_text), ShadowToast.getTextOfLatestToast())
    }
}
