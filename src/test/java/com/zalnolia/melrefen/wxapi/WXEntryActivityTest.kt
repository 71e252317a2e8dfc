package com.zalnolia.melrefen.wxapi

import android.content.Intent
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.melrefen.airlines.h5.plugin.AuthPlugin
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelpay.PayResp
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 33: WeChat hands its answer back by starting `<package>.wxapi.WXEntryActivity` with the response bundle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WXEntryActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()

        /** The intent WeChat starts: the SDK's own sender, aimed at our package's entry, with WeChat's token. */
        fun deliver(resp: BaseResp) = deliver(android.os.Bundle().also { resp.toBundle(it) })
        fun deliver(bundle: android.os.Bundle): WXEntryActivity {
            val app = AppTestServers.app
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName; content = "weixin://sendresp"; this.bundle = bundle
            })
            val intent: Intent = shadowOf(app).nextStartedActivity.putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            assertEquals(WXEntryActivity::class.java.name, intent.component?.className)
            return Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get().also { AppTestServers.idle() }
        }
    }

    /** What the app's subscribers (login screen, H5 auth/pay plugins) receive. */
    class Received {
        val codes = ArrayList<String>(); val auths = ArrayList<AuthPlugin.WechatAuthResult>()
        val pays = ArrayList<Any>(); val withdrawals = ArrayList<WXEntryActivity.WechatWithdrawResult>()
        @Subscribe(tags = [Tag("EVENT_WECHAT_SUCCESS")]) fun code(code: String) { codes += code }
        @Subscribe(tags = [Tag("AuthPlugin.EVENT_WECHAT_AUTH")]) fun auth(r: AuthPlugin.WechatAuthResult) { auths += r }
        @Subscribe(tags = [Tag(WXEntryActivity.EVENT_TAG)]) fun pay(info: Any) { pays += info }
        @Subscribe(tags = [Tag(WXEntryActivity.EVENT_WECHAT_WITHDRAW)]) fun withdraw(r: WXEntryActivity.WechatWithdrawResult) { withdrawals += r }
    }
    private val received = Received().also { RxBus.get().register(it) }
    @After fun unregister() = RxBus.get().unregister(received)

    @Test
    fun loginCodeReachesTheLoginAndAuthSubscribers() {
        val activity = deliver(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-1"; state = "login" })
        assertEquals(listOf("wx-code-1"), received.codes)
        assertEquals(AuthPlugin.WechatAuthResult(true, "wx-code-1", "login", 0), received.auths.single())
        assertTrue(received.pays.isEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedLoginPostsAPayFailureAndAnEmptyAuthResult() {
        for ((code, text) in listOf(BaseResp.ErrCode.ERR_AUTH_DENIED to com.zalnolia.melrefen.R.string.wechat_pay__auth_failed__text,
                BaseResp.ErrCode.ERR_USER_CANCEL to com.zalnolia.melrefen.R.string.wechat_pay__user_cancel__text,
                BaseResp.ErrCode.ERR_SENT_FAILED to com.zalnolia.melrefen.R.string.wechat_pay__unknown_failed__text)) {
            received.auths.clear(); received.pays.clear()
            deliver(SendAuth.Resp().apply { errCode = code; state = "s" })
            assertEquals(AuthPlugin.WechatAuthResult(false, "", "s", code), received.auths.single())
            val failed = received.pays.single() as WXEntryActivity.WeChatPayFailedInfo
            assertEquals(AppTestServers.app.getString(text), failed.message)
        }
        assertTrue(received.codes.isEmpty())
    }

    @Test
    fun onlyAMessageWithTheAppLinkReopensTheApp() {
        fun open(extInfo: String) = deliver(android.os.Bundle().also { ShowMessageFromWX.Req().apply {
            message = WXMediaMessage(WXAppExtendObject().apply { this.extInfo = extInfo }) }.toBundle(it) })
        WXEntryActivity.setWxStartAppParams("")
        assertTrue(open("https://elsewhere.example/page").isFinishing)
        assertEquals(null, shadowOf(AppTestServers.app).nextStartedActivity)
        assertEquals("", WXEntryActivity.getWxStartAppParams())
        open("demoapp://app.example/trip?id=1")
        assertEquals(com.melrefen.airlines.ui.main.SplashActivity::class.java.name,
            shadowOf(AppTestServers.app).nextStartedActivity?.component?.className)
        assertEquals("demoapp://app.example/trip?id=1", WXEntryActivity.getWxStartAppParams())
    }

    @Test
    fun paySuccessCarriesItsExtData() {
        deliver(PayResp().apply { errCode = BaseResp.ErrCode.ERR_OK; prepayId = "p1"; extData = "order-9" })
        assertEquals("order-9", (received.pays.single() as WXEntryActivity.WeChatPaySucceedInfo).extData)
    }

    @Test
    fun withdrawalResultIsParsedFromExtMsg() {
        val cases = listOf("""{"result":"success"}""" to "", """{"result":"cancel"}""" to "CANCELLED",
            """{"result":"odd"}""" to "FAILED", "not json" to "FAILED", "" to "FAILED")
        for ((ext, code) in cases) deliver(WXOpenBusinessView.Resp().apply { errCode = 0; businessType = "withdraw"; extMsg = ext })
        assertEquals(cases.map { it.second }, received.withdrawals.map { it.errorCode })
        assertEquals(listOf(true, false, false, false, false), received.withdrawals.map { it.success })
        assertEquals(listOf("success", "cancel", "odd", null, null), received.withdrawals.map { it.result })
        assertTrue(received.pays.isEmpty())
        assertFalse(received.withdrawals.any { it.businessType != "withdraw" })
    }
}
