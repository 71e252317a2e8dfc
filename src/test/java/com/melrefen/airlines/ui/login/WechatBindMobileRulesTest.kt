package com.melrefen.airlines.ui.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.melrefen.airlines.di.AppComponent
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import dagger.hilt.android.EntryPointAccessors
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** LoginThirdBindMobileActivity's rules: an empty mobile sends no code; a wrong code is refused by the backend stand-in,
 *  its message shown (the else branch of handleErrorByType), the screen stays open and nobody is signed in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WechatBindMobileRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    @Test
    fun emptyMobileSendsNoCodeAndWrongCodeIsRefused() {
        val users = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).userManager()
        val bind = Robolectric.buildActivity(LoginThirdBindMobileActivity::class.java,
            Intent(AppTestServers.app, LoginThirdBindMobileActivity::class.java)
                .putExtra("code", "wechat-code-2").putExtra("errorType", "ET_thirdPlatformLogin_bindPhone")
                .putExtra("authLoginToken", "unknown-ticket").putExtra("loginType", "wechat")).setup().get()
        val outbox = URL(System.getProperty("melrefen.backend.url") + "/sms/outbox?mobile=${LoginJobTest.MOBILE}")
        bind.findViewById<View>(R.id.btn_auth_code).performClick()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        assertEquals(bind.getString(R.string.user_center__login_please_input_correct_phone), ShadowToast.getTextOfLatestToast())
        assertNull(runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull())

        bind.findViewById<EditText>(R.id.et_mobile).setText(LoginJobTest.MOBILE)
        bind.findViewById<View>(R.id.btn_auth_code).performClick()
        var code: String? = null
        assertTrue(AppTestServers.awaitUntil { code = runCatching { JsonParser.parseString(outbox.readText()).asString }.getOrNull(); code != null })
        bind.findViewById<EditText>(R.id.et_auth_code).setText(if (code == "000000") "000001" else "000000")
        bind.findViewById<View>(R.id.btn_bind_mobile).performClick()
        assertTrue(AppTestServers.awaitUntil { ShadowToast.getTextOfLatestToast() == "验证码错误，请重新输入" })
        assertFalse(bind.isFinishing)
        assertFalse(users.isLogin())
    }
}
