package com.melrefen.airlines.ui.login

import android.view.View
import com.melrefen.airlines.ui.login.LoginJobTest.Companion.logInWithPassword
import com.melrefen.airlines.ui.login.LoginJobTest.Companion.users
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Login (job 16) with a wrong password, in a JVM of its own: it starts as a guest, with no earlier test's
 *  login and logout behind it (the user store is process-wide), and the app's error dialog shows the stand-in's
 *  message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class WrongPasswordLoginTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        val login = logInWithPassword("wrong-pass")
        assertTrue(AppTestServers.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val shown = ShadowDialog.getLatestDialog().window!!.decorView.let { root ->
            fun texts(v: View): String = (v as? android.widget.TextView)?.text?.toString()
                ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).joinToString("|") { texts(g.getChildAt(it)) } }.orEmpty()
            texts(root)
        }
        assertTrue(shown, shown.contains("账号或密码错误")) // the stand-in's message for E00004
        assertFalse(users.isLogin())
        assertFalse(login.isFinishing)
    }
}
