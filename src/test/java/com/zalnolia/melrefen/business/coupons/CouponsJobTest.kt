package com.zalnolia.melrefen.business.coupons

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
import com.melrefen.airlines.ui.flight.search.TicketBookPersonView
import com.selnotro.common.bean.BeanEntity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.coupons.bean.CouponItemBean
import com.zalnolia.melrefen.business.coupons.bean.CouponTopBindBean
import com.zalnolia.melrefen.business.ticket_book.TicketBookActivity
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

/** Older coupon screen: the signed-in user opens CouponsActivity; its new, used and expired tabs list the backend
 *  stand-in's coupons of that status (CP1001 in date, CP1003 used, CP1002 past its end date), and "use now" on a
 *  new coupon opens the booking form. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class CouponsJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun rows(tab: Fragment) =
        tab.javaClass.getDeclaredField("items").apply { isAccessible = true }.get(tab) as List<BeanEntity>

    private fun codes(tab: Fragment) = rows(tab).filterIsInstance<CouponItemBean>().map { it.number }

    @Test
    fun tabsListTheUsersCouponsByStatus() {
        CouponSelectJobTest.logIn()
        val screen = Robolectric.buildActivity(CouponsActivity::class.java,
            Intent(AppTestServers.app, CouponsActivity::class.java)).setup().get()
        val tabs = screen.supportFragmentManager.fragments
        val new = tabs.filterIsInstance<CouponsNewFragment>().single()
        val used = tabs.filterIsInstance<CouponsUsedFragment>().single()
        val expired = tabs.filterIsInstance<CouponsExpiredFragment>().single()
        assertTrue("tabs loaded", AppTestServers.awaitUntil {
            codes(new).isNotEmpty() && codes(used).isNotEmpty() && codes(expired).isNotEmpty()
        })
        assertEquals(listOf("CP1001"), codes(new))
        assertEquals(listOf("CP1003"), codes(used))
        assertEquals(listOf("CP1002"), codes(expired))
        assertTrue(rows(new)[0] is CouponTopBindBean)

        // The new coupon's row offers "use now": it opens the older booking form, whose search form shows.
        val list = new.requireView().findViewById<RecyclerView>(R.id.rcv_coupons_new)!!
        assertTrue("row shown", AppTestServers.awaitUntil { list.findViewHolderForAdapterPosition(2) != null })
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_use_now)!!.performClick()
        val formIntent = shadowOf(screen).nextStartedActivity
        assertEquals(TicketBookActivity::class.java.name, formIntent.component?.className)
        val form = Robolectric.buildActivity(TicketBookActivity::class.java, formIntent).setup().get()
        AppTestServers.idle()
        assertTrue(form.findViewById<View>(R.id.ly_person) is TicketBookPersonView)
    }
}
