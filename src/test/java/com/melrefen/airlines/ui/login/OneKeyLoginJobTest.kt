package com.melrefen.airlines.ui.login

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.CheckBox
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.After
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

/** One-key login (job 16): the login screen's one-key control (shown when the CMS switch names "miaoyan") takes the
 *  SDK stand-in's token to OnekeyLoginActivity; its login button signs in the user the backend stand-in gives that token. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class OneKeyLoginJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    private val users get() = LoginJobTest.users

    @After fun logOut() = LoginJobTest.logOutIfSignedIn()

    @Test
    fun oneKeyControlOpensOnekeyLoginAndSignsIn() {
        val login = LoginJobTest.openLoginFromTrips()
        val control = login.findViewById<View>(R.id.img_one_login)
        assertTrue(AppTestServers.awaitUntil { control.visibility == View.VISIBLE })
        control.performClick()
        val intent = AppTestServers.awaitStarted()!!
        assertEquals(OnekeyLoginActivity::class.java.name, intent.component?.className)
        val onekey = Robolectric.buildActivity(OnekeyLoginActivity::class.java, intent).setup().get()
        // The SDK stand-in's number (the backend's SIM of its token) masked, and the operator's terms linked.
        assertEquals("138****0001", onekey.findViewById<TextView>(R.id.tv_onekey_login_mobile).text.toString())
        val label = onekey.findViewById<TextView>(R.id.tv_onekey_login_private)
        val terms = label.text as Spanned
        val link = terms.getSpans(0, terms.length, ClickableSpan::class.java).single()
        assertEquals("《中国移动认证服务条款》", terms.substring(terms.getSpanStart(link), terms.getSpanEnd(link)))
        link.onClick(label)
        val opened = shadowOf(onekey).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://wap.cmpassport.com/resources/html/contract.html", opened.action to opened.dataString)
        onekey.findViewById<CheckBox>(R.id.cb_onekey_login_private).isChecked = true
        onekey.findViewById<View>(R.id.btn_login).performClick()
        assertTrue(AppTestServers.awaitUntil { users.isLogin() && onekey.isFinishing && login.isFinishing })
        assertEquals(LoginJobTest.MOBILE, users.mobile)
    }
}
