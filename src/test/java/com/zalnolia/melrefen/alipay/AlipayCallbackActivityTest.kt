package com.zalnolia.melrefen.alipay

import android.content.Intent
import android.net.Uri
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.valbedor.mobilepayment.utils.Utils
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 33: the pay page returns to the app by opening AlipayCallbackActivity with the result Uri; the pay screens
 *  hear the outcome on the YinLianYiWangTong tags. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class AlipayCallbackActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    class Outcome {
        val events = ArrayList<String>()
        @Subscribe(tags = [Tag("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS")]) fun ok(s: String) { events += "success:$s" }
        @Subscribe(tags = [Tag("YinLianYiWangTongPayActivity.LINLIAN.FAIL")]) fun fail(s: String) { events += "fail:$s" }
    }
    private val outcome = Outcome().also { RxBus.get().register(it) }
    @After fun tearDown() { RxBus.get().unregister(outcome); Utils.setPaidForTest(false) }

    private fun callback(): AlipayCallbackActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("melrefen://alipay/callback?orderNo=1"))
            .setClass(AppTestServers.app, AlipayCallbackActivity::class.java)
        val controller = Robolectric.buildActivity(AlipayCallbackActivity::class.java, intent).setup()
        AppTestServers.awaitUntil(5_000) { outcome.events.isNotEmpty() }
        return controller.get()
    }

    @Test
    fun unpaidReturnPostsOneFailureAndCloses() {
        val activity = callback()
        assertEquals(listOf("fail:"), outcome.events)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun paidReturnPostsSuccess() {
        Utils.setPaidForTest(true)
        callback()
        assertEquals(listOf("success:"), outcome.events)
    }
}
