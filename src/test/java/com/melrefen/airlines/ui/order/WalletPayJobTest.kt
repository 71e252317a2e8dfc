package com.melrefen.airlines.ui.order

import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 12 for the stand-in's member with a wallet account (13700000001; a class of its own: the app's process-wide
 *  user manager keeps the first member signed in): the pay page offers 钱包支付, and paying with it opens the wallet
 *  pay page for the order with the account the stand-in allows it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WalletPayJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun walletMemberPaysThroughTheWalletPage() {
        val job = PayOrderJobTest()
        val (orderNo, pay, page) = job.openPayPage("13700000001")
        assertEquals(listOf("支付宝", "微信支付", "钱包支付"), page.payTypeItems.map { (it as com.melrefen.airlines.api.model.pay.PayTypeItem).name })
        generateSequence { shadowOf(AppTestServers.app).nextStartedActivity }.toList()     // the starts so far
        job.payWith(pay, page, "钱包支付")
        val wallet = AppTestServers.awaitStarted()
        assertEquals("/common/walletPay", wallet?.getStringExtra("KEY_H5_URL"))
        assertEquals(listOf(orderNo, "HNA_CASH,"), listOf(wallet!!.getStringExtra("orderNo"), wallet.getStringExtra("accountTypeCodes")))
    }
}
