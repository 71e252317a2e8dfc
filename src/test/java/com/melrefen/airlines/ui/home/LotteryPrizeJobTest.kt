package com.melrefen.airlines.ui.home

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.melrefen.airlines.data.model.activity.LotteryPrize
import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
import com.melrefen.airlines.ui.main.MainActivity
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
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

/** Job 4: the home tab opens the prize dialog for the signed-in user's prize still to receive (the stand-in's lottery). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class LotteryPrizeJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun homeTabShowsTheSignedInUsersNewPrize() {
        CouponSelectJobTest.logIn()
        MainActivity.gotoBookTicketPage(AppTestServers.app)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppTestServers.app).nextStartedActivity).setup().get()
        var shown: LotteryPrizeNotificationDialogFragment? = null
        assertTrue("prize dialog shown", AppTestServers.awaitUntil(10_000) {
            shown = fragments(main.supportFragmentManager).filterIsInstance<LotteryPrizeNotificationDialogFragment>().firstOrNull()
            shown?.dialog?.isShowing == true
        })
        val prize = shown!!.requireArguments().getParcelable<LotteryPrize>("KEY_LOTTERY_PRIZE")!!
        assertEquals(listOf("P700", "500元机票券", "7"), listOf(prize.prizeCode, prize.prizeName, prize.activityId.toString()))
    }
}
