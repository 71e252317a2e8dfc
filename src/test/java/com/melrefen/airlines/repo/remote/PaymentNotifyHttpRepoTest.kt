package com.melrefen.airlines.repo.remote

import com.melrefen.airlines.ui.coupon.CouponSelectJobTest
import com.melrefen.airlines.data.common.RepoCallback
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pay-result notice and pay-status update (PaymentNotifyHttpRepo) go out wrapped and signed through the app's
 *  ApiInterceptor to the backend stand-in, which checks the signature with the user's secret ("/user/" paths). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class PaymentNotifyHttpRepoTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private fun notify(orderNo: String): Throwable? {
        var done = false
        var error: Throwable? = null
        PaymentNotifyHttpRepo().apply {
            setApiRepoCallback(object : RepoCallback<Any> {
                override fun onStarted() {}
                override fun onSucceed(data: Any?) {}
                override fun onFailed(throwable: Throwable) { error = throwable }
                override fun onCanceled() {}
                override fun onCompleted() { done = true }
            })
            notify(true, orderNo, false)
        }
        assertTrue("finished", AppTestServers.awaitUntil { done || error != null })
        return error
    }

    @Test
    fun guestIsRefusedBeforeTheNetworkAndSignedInUserIsAcknowledged() {
        val guest = notify("O1")
        assertTrue("$guest", generateSequence(guest) { it.cause }.any { it is ApiGuestException })
        CouponSelectJobTest.logIn()
        assertNull(notify("O1"))
    }
}
