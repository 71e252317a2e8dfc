package com.melrefen.airlines.ui.user

import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.melrefen.airlines.config.ConfigJobTest
import com.melrefen.airlines.ui.login.LoginJobTest
import com.zalnolia.melrefen.AppTestServers
import com.zalnolia.melrefen.MelrefenApplication
import com.zalnolia.melrefen.R
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A member whose password is all digits (the stand-in's third, pwdStatus "Y"): the user tab's notice opens the password status
 *  dialog, whose 去修改 opens the page the function table (func_all_enum) names; the stand-in's contact statuses are no
 *  verified ones, so it is the safety settings page (F_SAFE_SET). Its own class: the config package installs at a JVM's
 *  first start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelrefenApplication::class, shadows = [AppTestServers.Signed::class])
class ChangePasswordJobTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = LoginJobTest.start()
        @AfterClass @JvmStatic fun stop() = LoginJobTest.stop()
    }

    @Test
    fun simplePasswordsChangeOpensTheTablesPage() {
        ConfigJobTest.bindDownloader()
        LoginJobTest.logInWithPassword("135790", mobile = "13600000001")
        assertTrue("signed in", AppTestServers.awaitUntil { LoginJobTest.users.isLogin() })
        val main = LoginJobTest.main.apply { onWindowFocusChanged(true) } // the window gains focus: the start's config check
        assertTrue("config package installed", ConfigJobTest.awaitConfigInstalled())
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = R.id.main_user
        assertTrue("notice", AppTestServers.awaitUntil { main.findViewById<View>(R.id.ll_user_msg_notice)?.isShown == true })
        while (shadowOf(AppTestServers.app).nextStartedActivity != null) Unit
        main.findViewById<View>(R.id.ll_user_msg_notice).performClick()
        AppTestServers.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rightButton).performClick()
        val page = AppTestServers.awaitStarted()?.extras?.let { b -> b.keySet().joinToString { "${b.get(it)}" } }
        assertTrue("$page", page?.contains("/member/safeSet") == true)
    }
}
