package com.zalnolia.melrefen.business.coupons

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
import com.selnotro.common.bean.BeanEntity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.business.coupons.bean.CouponItemBean
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Older coupon screen, bind form of the new coupons tab (CouponsActivity, opened as in [CouponsJobTest]). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class CouponBindJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun codes(tab: CouponsNewFragment) =
        (tab.javaClass.getDeclaredField("items").apply { isAccessible = true }.get(tab) as List<BeanEntity>)
            .filterIsInstance<CouponItemBean>().map { it.number }

    /** The new coupons tab's bind form: a wrong password is refused with the stand-in's message; the right one binds
     *  the stand-in's unbound coupon CP2001 to the user, and the tab reloads with it. */
    @Test
    fun couponBoundByNumberAndPasswordJoinsTheNewTab() {
        CouponSelectJobTest.logIn()
        val screen = Robolectric.buildActivity(CouponsActivity::class.java,
            Intent(AppTestServers.app, CouponsActivity::class.java)).setup().get()
        val new = screen.supportFragmentManager.fragments.filterIsInstance<CouponsNewFragment>().single()
        assertTrue("tab loaded", AppTestServers.awaitUntil { codes(new).isNotEmpty() })
        val list = new.requireView().findViewById<RecyclerView>(R.id.rcv_coupons_new)!!
        assertTrue(AppTestServers.awaitUntil { list.findViewHolderForAdapterPosition(0) != null })
        val form = list.findViewHolderForAdapterPosition(0)!!.itemView
        fun bind(pwd: String) {
            form.findViewById<EditText>(R.id.et_coupon_no)!!.setText("CP2001")
            form.findViewById<EditText>(R.id.et_coupon_pwd)!!.setText(pwd)
            form.findViewById<View>(R.id.btn_bind_now)!!.performClick()
        }
        bind("0000")
        assertTrue(AppTestServers.awaitUntil { ShadowToast.getTextOfLatestToast() == "券号或密码错误" })
        bind("8866")
        assertTrue("bound coupon listed", AppTestServers.awaitUntil { codes(new) == listOf("CP1001", "CP2001") })
        assertEquals(screen.getString(R.string.coupons_bind_success), ShadowToast.getTextOfLatestToast())
    }
}
