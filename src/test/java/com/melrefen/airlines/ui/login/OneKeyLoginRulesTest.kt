package com.melrefen.airlines.ui.login

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import cn.fly.verify.FlyVerify
import com.melrefen.airlines.di.AppComponent
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import dagger.hilt.android.EntryPointAccessors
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

/** OnekeyLoginActivity's rules: no request before the agreement is checked or without the SDK's three values; a token
 *  the backend stand-in refuses closes the screen (the failure goes to the login screen) and signs nobody in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class OneKeyLoginRulesTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = AppTestServers.start()
        @AfterClass @JvmStatic fun stop() = AppTestServers.stop()
    }

    private val users get() = EntryPointAccessors.fromApplication(AppTestServers.app, AppComponent::class.java).userManager()

    private fun open(token: String?) = Robolectric.buildActivity(OnekeyLoginActivity::class.java,
        Intent(AppTestServers.app, OnekeyLoginActivity::class.java).apply {
            if (token != null) {
                putExtra(OnekeyLoginActivity.ONE_KEY_LOGIN_PROCESS_ID, FlyVerify.STUB_TOKEN)
                putExtra(OnekeyLoginActivity.ONE_KEY_LOGIN_ACCESS_TOKEN, token)
                putExtra(OnekeyLoginActivity.ONE_KEY_LOGIN_OPERATOR_COMPANY, FlyVerify.STUB_OPERATOR)
            }
        }).setup().get().also { AppTestServers.idle() }

    @Test
    fun noRequestWithoutAgreementOrWithoutTheSdkValues() {
        val unchecked = open(FlyVerify.STUB_OP_TOKEN)
        unchecked.findViewById<View>(R.id.btn_login).performClick()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        assertFalse(unchecked.isFinishing)

        val noValues = open(null)
        noValues.findViewById<CheckBox>(R.id.cb_onekey_login_private).isChecked = true
        noValues.findViewById<View>(R.id.btn_login).performClick()
        AppTestServers.idle(java.time.Duration.ofSeconds(1))
        assertEquals(noValues.getString(R.string.user_center__login_one_login_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(noValues.isFinishing)
        assertFalse(users.isLogin())
    }

    @Test
    fun refusedTokenClosesTheScreenAndSignsNobodyIn() {
        val onekey = open("someone-elses-token")
        onekey.findViewById<CheckBox>(R.id.cb_onekey_login_private).isChecked = true
        onekey.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(AppTestServers.awaitUntil { onekey.isFinishing })
        assertFalse(users.isLogin())
    }
}
