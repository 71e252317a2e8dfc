package com.melrefen.airlines.ui.login

import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.wxapi.WXEntryActivity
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
import java.net.URL

/** Binding a phone after WeChat login (job 16): WeChat's answer reaches WXEntryActivity while the login screen is open;
 *  the backend stand-in knows no member for that WeChat account, so the app opens LoginThirdBindMobileActivity; an SMS
 *  code for the member's mobile binds it and signs the member in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WechatBindMobileJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    private val users get() = LoginJobTest.users

    @After fun logOut() = LoginJobTest.logOutIfSignedIn()

    @Test
    fun unboundWechatLoginOpensBindScreenAndBindingSignsIn() {
        val login = LoginJobTest.openLoginFromTrips()
        Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendAuth.Resp().apply { errCode = 0; code = "wechat-code-1" })
        val intent = AppTestServers.awaitStarted()!!
        assertEquals(LoginThirdBindMobileActivity::class.java.name, intent.component?.className)
        val bind = Robolectric.buildActivity(LoginThirdBindMobileActivity::class.java, intent).setup().get()
        bind.findViewById<EditText>(R.id.et_mobile).setText(LoginJobTest.MOBILE)
        bind.findViewById<View>(R.id.btn_auth_code).performClick()
        val outbox = URL(System.getProperty("melrefen.backend.url") + "/sms/outbox?mobile=${LoginJobTest.MOBILE}")
        var code: String? = null
        assertTrue(AppTestServers.awaitUntil { code = runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull(); code != null })
        bind.findViewById<EditText>(R.id.et_auth_code).setText(code)
        val bindButton = bind.findViewById<android.widget.Button>(R.id.btn_bind_mobile)
        assertEquals("绑定手机号", bindButton.text.toString())
        bindButton.performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && bind.isFinishing })
        assertEquals(LoginJobTest.MOBILE, users.mobile)
    }
}
